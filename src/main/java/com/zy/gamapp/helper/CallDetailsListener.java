/*
 * Holds one call's callback, activity, user, call type and price, so that a confirm in the
 * call-price window can start that call. onConfirm hands all of them, together with the tip text
 * the window returns, to CallPriceCallback.dispatchCallFromPriceWindow.
 */
package com.zy.gamapp.helper;

import androidx.fragment.app.FragmentActivity;

import callback.BannedDialogCallback;

/** The call-price window's call button: dials the user from the window (its tip text comes along). */
public class CallDetailsListener implements BannedDialogCallback<String> {
    private final CallPriceCallback callPriceCallback;
    private final FragmentActivity hostActivity;
    private final String userId;
    private final int callType;
    private final long price;

    public CallDetailsListener(CallPriceCallback callPriceCallback, FragmentActivity hostActivity, String userId, int callType, long price) {
        this.callPriceCallback = callPriceCallback;
        this.hostActivity = hostActivity;
        this.userId = userId;
        this.callType = callType;
        this.price = price;
    }

    @Override
    public void onConfirm(String tips) {
        CallPriceCallback.dispatchCallFromPriceWindow(callPriceCallback, hostActivity, userId, callType, price, tips);
    }
}
