/*
 * Holds the arguments of a priced call so that, when the scheduled task hands back its result, the
 * call is sent on through the price-window dispatch with those same arguments. schedule and cancel
 * pass this object to the task scheduler.
 */
package com.zy.gamapp.helper;

import androidx.fragment.app.FragmentActivity;

public final class TrtcCallCallback implements TaskCallbacks.TaskCallback {
    public final TRTCCallHelper.CallPriceCallback helper;
    public final FragmentActivity activity;
    public final String callId;
    public final int callType;
    public final long timestamp;

    public TrtcCallCallback(TRTCCallHelper.CallPriceCallback helper, FragmentActivity activity, String callId, int callType, long timestamp) {
        this.helper = helper;
        this.activity = activity;
        this.callId = callId;
        this.callType = callType;
        this.timestamp = timestamp;
    }

    @Override
    public void schedule() {
        TaskCallbacks.TaskScheduler.schedule(this);
    }

    @Override
    public final void onResult(Object obj) {
        // The result is cast to String, so a task that delivers any other type throws
        // ClassCastException here.
        TRTCCallHelper.CallPriceCallback.dispatchCallFromPriceWindow(helper, activity, callId, callType, timestamp, (String) obj);
    }

    @Override
    public void cancel() {
        TaskCallbacks.TaskScheduler.cancel(this);
    }
}
