/*
 * Button listener for a BaseXpopup dialog that holds the activity it was made for: confirm passes
 * that activity to DialogHelper.openCertificationFromAuth, and cancel hands this listener to
 * DismissCallbackHolder.setDismissCallback.
 */
package com.zy.gamapp.helper;

import android.app.Activity;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class ActivityDialogCallback implements BaseXpopup.ButtonClickListener {
    public final Activity activity;

    public ActivityDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        DialogHelper.openCertificationFromAuth(this.activity);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
