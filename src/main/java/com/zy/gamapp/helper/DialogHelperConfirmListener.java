/*
 * Bridges a popup's confirm button to DialogHelper.requestPermissionsForUpdate, passing the
 * helper, activity, text and callback captured at construction so the request runs with the values
 * the dialog was built with; cancel runs nothing itself but registers this listener through
 * DismissCallbackHolder.setDismissCallback.
 */
package com.zy.gamapp.helper;

import androidx.appcompat.app.AppCompatActivity;

import callback.BannedDialogCallback;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class DialogHelperConfirmListener implements BaseXpopup.ButtonClickListener {
    public final BannedDialogCallback callback;
    public final String text;
    public final AppCompatActivity activity;
    public final DialogHelper helper;

    public DialogHelperConfirmListener(DialogHelper dialogHelper, AppCompatActivity appCompatActivity, String str, BannedDialogCallback taskCallback) {
        this.helper = dialogHelper;
        this.activity = appCompatActivity;
        this.text = str;
        this.callback = taskCallback;
    }

    @Override
    public final void onConfirm() {
        DialogHelper.requestPermissionsForUpdate(this.helper, this.activity, this.text, this.callback);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
