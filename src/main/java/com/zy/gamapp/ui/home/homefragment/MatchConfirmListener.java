/*
 * Bridges a PermissionTipDialog result back to HomePresenter2. onResult passes the result,
 * together with the presenter, dialog and activity captured at construction, to the static
 * requestPermissionFromDialog. Confirm and cancel keep the interface's default behaviour.
 */
package com.zy.gamapp.ui.home.homefragment;

import callback.BannedDialogCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.zy.gamapp.dialogs.PermissionTipDialog;

public final class MatchConfirmListener implements BannedDialogCallback {
    public final HomePresenter2 presenter;
    public final PermissionTipDialog dialog;
    public final AppCompatActivity activity;

    public MatchConfirmListener(HomePresenter2 p, PermissionTipDialog d, AppCompatActivity a) {
        this.presenter = p;
        this.dialog = d;
        this.activity = a;
    }

    @Override
    public void onConfirm() {
        // Falls back to the callback's default confirm handling
        BannedDialogCallback.super.onConfirm();
    }

    @Override
    public final void onResult(Object r) {
        // The cast throws ClassCastException if the dialog reports anything but a String. A null
        // result passes through as null.
        String from = (String) r;
        HomePresenter2.requestPermissionFromDialog(presenter, dialog, activity, from);
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}
