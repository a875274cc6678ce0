/*
 * Connects a permission tip dialog's confirmation to the presenter. The presenter, dialog and
 * activity are fixed at construction, and the confirmed result is forwarded with them to
 * HomePresenter.onPermissionTipConfirmedFor.
 */
package app.home;

import callback.BannedDialogCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.zy.gamapp.dialogs.PermissionTipDialog;

/**
 * Functional callback class for PermissionTipDialog confirmation.
 */
public final class PermissionCallback implements BannedDialogCallback {

    public final HomePresenter presenter;
    public final PermissionTipDialog dialog;
    public final AppCompatActivity activity;

    public PermissionCallback(HomePresenter p, PermissionTipDialog d, AppCompatActivity a) {
        this.presenter = p;
        this.dialog = d;
        this.activity = a;
    }

    @Override
    public final void onResult(Object permission) {
        // Casting to String makes any non-string result fail with ClassCastException before the
        // presenter is reached.
        HomePresenter.onPermissionTipConfirmedFor(presenter, dialog, activity, (String) permission);
    }

    @Override
    public void register() {
        BannedDialogCallback.super.register();
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}
