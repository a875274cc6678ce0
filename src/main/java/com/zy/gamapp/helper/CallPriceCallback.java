/*
 * Handles the server's pre-call price check for a call to one user. On success it may show a
 * coupon tip. It then either dials at once through TRTCCallHelper or, when the response asks for
 * it, opens the call-details dialog with a CallDetailsListener. Each outcome records one result
 * event under PointReporter.currentSource when that source is set, then clears it, so a tagged
 * attempt is reported only once.
 */
package com.zy.gamapp.helper;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.StringUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.model.responseBean.CallBeforeResponse;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.utils.PointReporter;

import java.util.HashMap;

public class CallPriceCallback extends ResultCallback<CallBeforeResponse> {
    /**
     * Values captured at construction and reused for dialing, dialogs and reporting.
     */
    public final int val$callType;
    public final FragmentActivity val$hostActivity;
    public final long val$price;
    public final String val$userId;
    public final TRTCCallHelper this$0;

    public CallPriceCallback(TRTCCallHelper tRTCCallHelper, String str, FragmentActivity fragmentActivity, int i, long j) {
        this.this$0 = tRTCCallHelper;
        this.val$userId = str;
        this.val$hostActivity = fragmentActivity;
        this.val$callType = i;
        this.val$price = j;
    }

    @Override
    public void onSuccess(CallBeforeResponse callBeforeResponse) {
        // The coupon toast does not depend on the branch below, so it can appear whether the call
        // is dialed directly or the dialog opens.
        if (!(callBeforeResponse.getResponseBean() == null || StringUtils.isEmpty(callBeforeResponse.getResponseBean().getCouponsTip()))) {
            ToastUtil.toastShortMessage(callBeforeResponse.getResponseBean().getCouponsTip());
        }
        // A missing response bean is treated the same as isOpenCallDialog() being false: dial
        // straight away without showing the price window.
        if (callBeforeResponse.getResponseBean() == null || !callBeforeResponse.getResponseBean().isOpenCallDialog()) {
            TRTCCallHelper.accessDialWithoutCheck(this.this$0, this.val$hostActivity, this.val$userId, this.val$callType, this.val$price, 1);
            return;
        }
        PointReporter pointReporter = PointReporter.INSTANCE;
        TextUtils.isEmpty(PointReporter.currentSource);
        // This records that the flow stopped at the price window. Clearing the source keeps a
        // later result from being recorded again under it.
        if (!TextUtils.isEmpty(PointReporter.currentSource)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("toUserId", "" + this.val$userId);
            map.put("result", "callpricewindow");
            map.put("result_detail", "");
            pointReporter.recordResultEvent(PointReporter.currentSource, map);
            PointReporter.currentSource = "";
        }
        DialogHelper.getInstance().showCallDetails(this.val$hostActivity, this.val$userId, callBeforeResponse.getResponseBean(), new CallDetailsListener(this, this.val$hostActivity, this.val$userId, this.val$callType, this.val$price));
    }

    @Override
    public void onFailure(int i, String str) {
        // Codes 120210 through 120217 inclusive get a modal tip dialog and anything else only a
        // toast; for example 120215 opens the dialog while 120218 toasts.
        if (i < 120210 || i > 120217) {
            ToastUtil.toastShortMessage(str);
        } else {
            DialogHelper.getInstance().showTipMessageDialog(this.val$hostActivity, str);
        }
        PointReporter pointReporter = PointReporter.INSTANCE;
        if (!TextUtils.isEmpty(PointReporter.currentSource)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("result", "fail");
            map.put("result_detail", "" + i);
            map.put("toUserId", "" + this.val$userId);
            pointReporter.recordResultEvent(PointReporter.currentSource, map);
            PointReporter.currentSource = "";
        }
    }

    @Override
    public void onServerFailure(int i, final String str) {
        // Unlike onFailure, no message is shown here beyond what the superclass does, and the
        // server message string becomes result_detail.
        super.onServerFailure(i, str);
        PointReporter pointReporter = PointReporter.INSTANCE;
        if (!TextUtils.isEmpty(PointReporter.currentSource)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("result", "fail");
            map.put("result_detail", "" + str);
            map.put("toUserId", "" + this.val$userId);
            pointReporter.recordResultEvent(PointReporter.currentSource, map);
            PointReporter.currentSource = "";
        }
    }

    private void callFromPriceWindow(FragmentActivity context, String user, int callType, long price, String tips) {
        // Tags the dial that follows so that result handlers which read and clear currentSource,
        // such as TRTCCallHelperClosure5, report it as a click from the price window.
        PointReporter.currentSource = "chat_callpricewindow_call_click";
        TRTCCallHelper.accessDialWithoutCheck(this$0, context, user, callType, price, 1);
    }

    /**
     * Static entry point that forwards to the private method, letting other classes start the dial
     * on this callback's helper.
     */
    public static void dispatchCallFromPriceWindow(CallPriceCallback callPriceCallback, FragmentActivity hostActivity, String userId, int callType, long price, String tips) {
        callPriceCallback.callFromPriceWindow(hostActivity, userId, callType, price, tips);
    }
}
