/*
 * Passes a callback result, as a string, to HomeActivity.searchUserFromActivity for the activity
 * captured at construction.
 */
package app.home;

import callback.BannedDialogCallback;

import com.zy.gamapp.ui.home.HomeActivity;

/**
 * Functional callback class for HomeActivity.
 */
public final class HomeActivityCallback implements BannedDialogCallback {

    public final HomeActivity activity;

    public HomeActivityCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final Object obj0) {
        // The result must be a String or null; any other type throws ClassCastException here.
        HomeActivity.searchUserFromActivity(this.activity, (String) obj0);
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
