package com.tencent.liteav;

import android.content.Context;

import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.liteav.model.TRTCAVCallListener;

/**
 * Hooks the app-wide call listener (the one that hears invitations while no call screen is open)
 * to the call of this process once the user is signed in to IM.
 */
public class AVCallManager {
    private static final AVCallManager instance = new AVCallManager();
    private TRTCAVCallListener listener;

    public static AVCallManager getInstance() {
        return instance;
    }

    public AVCallManager setTRTCAVCallListener(TRTCAVCallListener listener) {
        this.listener = listener;
        return this;
    }

    public void init(Context context) {
        TRTCAVCallImpl.sharedInstance(context).addListener(listener);
    }
}
