/*
 * Hides the call screen's network-quality banner when the timer keyed "net_bad" ends. Other keys
 * and per-tick callbacks change nothing.
 */
package com.zy.gamapp.ui.chat.videocall;

import android.view.View;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zy.gamapp.TRTCVideoCallDataBinding;

public class NetworkTimerListener implements TimerDispatchHelper.OnTimerDispatchListener {
    public final TCVideoCallActivity.RemoteVideoHandler remoteVideoHandler;

    public NetworkTimerListener(TCVideoCallActivity.RemoteVideoHandler remoteVideoHandler) {
        this.remoteVideoHandler = remoteVideoHandler;
    }

    @Override
    public void onTimeEnd(String key) {
        // Only this timer key hides the banner. The key is dereferenced directly, so a null key
        // would throw here.
        if (key.equals("net_bad")) {
            ((TRTCVideoCallDataBinding) TCVideoCallActivity.getLayoutBinding(remoteVideoHandler.videoCallActivity))
                    .tvNetwork.setVisibility(View.GONE);
        }
    }
    /**
     * Per-tick callbacks are ignored, so the banner stays visible until the timer ends.
     */
    @Override
    public void onExecution(String key, int count) {
    }
}
