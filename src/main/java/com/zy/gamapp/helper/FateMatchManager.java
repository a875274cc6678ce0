/*
 * Starts and completes a match request. startFateMatch checks real-name certification, an ongoing
 * call, live viewing, a talk live room and a kicked-out account before opening FateMatchActivity
 * on the top activity. fetchAntiCheatToken gets a token asynchronously and then posts the request
 * from whatever activity is on top at that moment. The outcome is not returned: success posts the
 * response and failure posts -1 or -2, each as a type-138 MessageEvent on the event bus for
 * listeners to act on.
 */
package com.zy.gamapp.helper;

import android.graphics.Color;
import account.AccountKickHelper;
import app.analytics.AntiCheatTokenHelper;
import eventbus.EventBusHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import app.config5.RechargeConfig;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.showlive.ui.common.LiveConstants;
import com.tencent.qcloud.tim.uikit.config.CallConfig;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.dialogs.RechargeBottomDialog;
import com.zy.gamapp.family.Router;
import com.zy.gamapp.model.responseBean.FateMatchResponse;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.home.homefragment.FateMatchActivity;
import com.zy.gamapp.utils.CommonUtils;

public class FateMatchManager {
    public static FateMatchManager instance = new FateMatchManager();

    public static FateMatchManager getInstance() {
        return instance;
    }

    public void startFateMatch(Context context) {
        // Checks run in order and the first failing one ends the call; only the call and live
        // cases show a toast, the others return silently.
        if (!CommonUtils.checkRealNameAndCertified(context)) {
            return;
        }
        if (CallConfig.isSmallCalling) {
            ToastUtil.toastShortMessage("您正在通话中，请稍后再尝试");
            return;
        }
        if (LiveConstants.isInLive) {
            ToastUtil.toastShortMessage("正在观看直播中，请稍后再尝试");
            return;
        }
        if (Router.INSTANCE.isInTalkLiveRoom()) {
            return;
        }
        if (AccountKickHelper.isKickedOut()) {
            return;
        }
        openFateMatchActivity(ActivityUtils.getTopActivity());
    }

    public void fetchAntiCheatToken() {
        AntiCheatTokenHelper.sceneCall(str -> this.requestFateMatchOnTop(str));
    }

    private void requestFateMatchOnTop(String str) {
        requestFateMatch(ActivityUtils.getTopActivity(), str);
    }

    public void requestFateMatch(final Context context, String str) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("type", "1");
        ArrayMap<String, Object> arrayMap2 = new ArrayMap<>();
        arrayMap2.put("sendIM", arrayMap);
        arrayMap2.put("ydAntiCheatToken", str);
        // The context is cast to LifecycleOwner, so callers must pass a lifecycle-aware activity;
        // the body nests type "1" under sendIM next to the anti-cheat token.
        NetUtils.postImWithMap((LifecycleOwner) context, 60, arrayMap2, FateMatchResponse.class, new ResultCallback<FateMatchResponse>() {
            @Override
            public void onSuccess(FateMatchResponse fateMatchResponse) {
                FateMatchManager.dispatchMatchResult(FateMatchManager.this, context, fateMatchResponse.getResponseBean());
            }

            @Override
            public void onFailure(int i, String str2) {
                // Failure code 9 gets its own toast and a -2 payload, every other code shows the
                // server message with -1, so listeners of event 138 can tell the two apart from a
                // success payload.
                if (i == 9) {
                    ToastUtil.toastShortMessage("钻石不足");
                    EventBusHelper.getInstance().post(new MessageEvent(138, -2));
                } else {
                    ToastUtil.toastShortMessage(str2);
                    EventBusHelper.getInstance().post(new MessageEvent(138, -1));
                }
            }
        });
    }

    /**
     * Static bridge used by the anonymous callback; it forwards the response unchanged to
     * postMatchEvent.
     */
    public static void dispatchMatchResult(FateMatchManager fateMatchManager, Context context, FateMatchResponse fateMatchResponse) {
        fateMatchManager.postMatchEvent(context, fateMatchResponse);
    }

    public final void postMatchEvent(Context context, FateMatchResponse fateMatchResponse) {
        EventBusHelper.getInstance().post(new MessageEvent(138, fateMatchResponse));
    }

    public final void openFateMatchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FateMatchActivity.class));
    }

    /**
     * Builds a recharge bottom sheet for the CHAT scene, preset with the diamond amount from
     * RechargeConfig, and shows it through XPopup with a black navigation bar.
     */
    public final void showRechargeDialog(Context context) {
        RechargeBottomDialog rechargeBottomDialog = new RechargeBottomDialog(context);
        rechargeBottomDialog.setScene("CHAT");
        rechargeBottomDialog.setRequireDiamond(RechargeConfig.INSTANCE.getRequiredDiamond());
        new XPopup.Builder(context).navigationBarColor(Color.BLACK).asCustom(rechargeBottomDialog).show();
    }
}
