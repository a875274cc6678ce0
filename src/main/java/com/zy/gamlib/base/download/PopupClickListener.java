/*
 * Handles the two buttons of a BaseXpopup dialog. Confirm passes the held activity to
 * NativeLibLoader.relaunchApp, and cancel keeps the interface's default behavior.
 */
package com.zy.gamlib.base.download;

import android.app.Activity;

import com.zy.gamlib.base.view.BaseXpopup;

public final class PopupClickListener implements BaseXpopup.BtnClickListener {

    public final Activity activity;
    public PopupClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        NativeLibLoader.relaunchApp(activity);
    }

    @Override
    public void cancel() {
        BaseXpopup.BtnClickListener.super.cancel();
    }
}
