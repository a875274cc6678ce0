/*
 * Handles the result of a dialling request to one user. On success it closes the dialing dialog,
 * opens the call screen with the room id and private map key from the response, posts events 55
 * and 163, and reports the dial as successful. On failure it closes the dialog and picks a
 * reaction by error code: a toast, a dialog, or a local not-connected chat message. It then always
 * reports the dial as failed. Each path records one PointReporter result event when currentSource
 * is set, then clears it.
 */
package com.zy.gamapp.helper;

import android.graphics.Color;
import eventbus.EventBusHelper;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import app.config5.RechargeConfig;

import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.model.responseBean.DiallingResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.utils.CommonUtils;
import com.zy.gamapp.utils.PointReporter;
import app.util.ThreadUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TRTCCallHelperClosure5 extends ResultCallback<DiallingResponse> {
    /**
     * popupType goes only to the success and failure reports; sceneType goes to those and to the
     * call screen.
     */
    public final int val$callType;
    public final FragmentActivity val$hostActivity;
    public final int val$popupType;
    public final int val$sceneType;
    public final String val$userId;
    public final TRTCCallHelper this$0;

    public TRTCCallHelperClosure5(TRTCCallHelper tRTCCallHelper, FragmentActivity fragmentActivity, String str, int i, int i2, int i3) {
        this.this$0 = tRTCCallHelper;
        this.val$hostActivity = fragmentActivity;
        this.val$userId = str;
        this.val$callType = i;
        this.val$sceneType = i2;
        this.val$popupType = i3;
    }

    @Override
    public void onSuccess(DiallingResponse diallingResponse) {
        this.this$0.dismissDialingDialog();
        // Requires a non-null response bean on success, since the room id and private map key are
        // read from it directly.
        TRTCCallHelper.accessOpenCallActivity(this.this$0, this.val$hostActivity, this.val$userId, diallingResponse.getResponseBean().getRoomId(), diallingResponse.getResponseBean().getPrivateMapKey(), this.val$callType, this.val$sceneType);
        EventBusHelper.getInstance().post(new MessageEvent(55, 1));
        EventBusHelper.getInstance().post(new MessageEvent(163));
        TRTCCallHelper.accessReportDialSuccess(this.this$0, this.val$popupType, this.val$sceneType);
        PointReporter pointReporter = PointReporter.INSTANCE;
        if (!TextUtils.isEmpty(PointReporter.currentSource)) {
            pointReporter.recordResultEvent(PointReporter.currentSource, new TRTCCallHelperClosure5x1(this));
            PointReporter.currentSource = "";
        }
    }

    @Override
    public void onFailure(final int i, final String str) {
        // The dialog is closed and the point event recorded before the code branch, so both happen
        // for every error code.
        this.this$0.dismissDialingDialog();
        PointReporter pointReporter = PointReporter.INSTANCE;
        if (!TextUtils.isEmpty(PointReporter.currentSource)) {
            pointReporter.recordResultEvent(PointReporter.currentSource, new TRTCCallHelperClosure5x2(this, str));
            PointReporter.currentSource = "";
        }
        if (i == 1001) {
            ToastUtil.toastShortMessage(str);
            EventBusHelper.getInstance().post(new MessageEvent(38, "c2c_" + this.val$userId));
            // The host is finished unless its simple class name contains HomeActivity, so the home
            // screen stays open.
            if (!this.val$hostActivity.getClass().getSimpleName().contains("HomeActivity")) {
                this.val$hostActivity.finish();
            }
        } else if (i == 9) {
            ToastUtil.toastShortMessage("钻石不足");
            // Code 9 shows a toast saying diamonds are insufficient, then a recharge dialog for
            // the CHAT scene with the recommended diamond amount from RechargeConfig.
            DialogHelper.getInstance().showRechargeDialog(this.val$hostActivity, "CHAT", RechargeConfig.Default.getRecommendedDiamond());
        } else if (i == 13) {
            BaseXpopup baseXpopup = new BaseXpopup(this.val$hostActivity);
            baseXpopup.setContent(str);
            baseXpopup.setTitle("");
            baseXpopup.setCancelText("");
            baseXpopup.setConfirmText("确认");
            // Code 13 shows the server message in a confirm-only popup that touching outside or
            // pressing back cannot dismiss.
            new XPopup.Builder(this.val$hostActivity).navigationBarColor(Color.BLACK).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(baseXpopup).show();
        } else if (i == 15) {
            ToastUtil.toastShortMessage(str);
            // Codes 15 and 16 both store a local not-connected message of type callType + 1; for
            // callType 1 that is 2. Making this user's chat current before sendMessage puts the
            // message in that conversation.
            MessageInfo buildC2CMessageToLocalStorage = MessageInfoUtil.buildC2CMessageToLocalStorage("未接通", this.val$callType + 1);
            C2CChatManagerKit.getInstance().setCurrentChatInfo(this.this$0.getChatInfo(this.val$userId));
            C2CChatManagerKit.getInstance().sendMessage(buildC2CMessageToLocalStorage, false, true, null);
            EventBusHelper.getInstance().post(new MessageEvent(55, 0));
            EventBusHelper.getInstance().post(new MessageEvent(164, str));
        } else if (i == 16) {
            ToastUtil.toastShortMessage(str);
            C2CChatManagerKit.getInstance().setCurrentChatInfo(this.this$0.getChatInfo(this.val$userId));
            MessageInfo buildC2CMessageToLocalStorage2 = MessageInfoUtil.buildC2CMessageToLocalStorage("未接通", this.val$callType + 1);
            C2CChatManagerKit.getInstance().sendMessage(buildC2CMessageToLocalStorage2, false, true, null);
            // Code 16 also adds a tip message carrying the server text, 200 ms later, through
            // TipMessageTask.
            ThreadUtils.executeDelayed(new TipMessageTask(this, str), (long) 200, TimeUnit.MILLISECONDS);
            EventBusHelper.getInstance().post(new MessageEvent(164, str));
        } else if (i == 100) {
            this.this$0.showBlacklistDialog(this.val$hostActivity, CommonUtils.toLong(this.val$userId));
        } else if (i >= 120210 && i <= 120217) {
            DialogHelper.getInstance().showTipMessageDialog(this.val$hostActivity, str);
        } else if (i == 20) {
            // Code 20 shows nothing here. It posts event 159 with the error text and target user
            // id for a subscriber to handle.
            Map<String , Object> simpleArrayMap = new ArrayMap<>();
            simpleArrayMap.put("error", str);
            simpleArrayMap.put("toUserid", this.val$userId);
            EventBusHelper.getInstance().post(new MessageEvent(159, simpleArrayMap));
        } else {
            ToastUtil.toastLongMessage(str);
        }
        // Runs after every branch, so each failure is reported once from this method with the
        // server message.
        TRTCCallHelper.accessReportDialFailure(this.this$0, this.val$popupType, this.val$sceneType, str);
    }

    @Override
    public void onServerFailure(final int i, final String str) {
        // The failure report is sent before the point event, the opposite order to onFailure, and
        // there is no branching by code.
        super.onServerFailure(i, str);
        this.this$0.dismissDialingDialog();
        TRTCCallHelper.accessReportDialFailure(this.this$0, this.val$popupType, this.val$sceneType, str);
        PointReporter pointReporter = PointReporter.INSTANCE;
        if (!TextUtils.isEmpty(PointReporter.currentSource)) {
            pointReporter.recordResultEvent(PointReporter.currentSource, new TRTCCallHelperClosure5x4(this, str));
            PointReporter.currentSource = "";
        }
    }
}
