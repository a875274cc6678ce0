/*
 * Routes a BannedDialogCallback result back into a wish-gift dialog, passing the object with a
 * fixed index to the dialog's static thank-content setter.
 */
package com.zy.gamapp.ui.live.dialog;

import callback.BannedDialogCallback;

public final class LiveWishGiftListener implements BannedDialogCallback {
    public final LiveWishGiftDialog dialog;
    /**
     * Fixed at construction, so each distinct index needs its own listener instance.
     */
    public final int index;

    public LiveWishGiftListener(LiveWishGiftDialog liveWishGiftDialog, int i) {
        this.dialog = liveWishGiftDialog;
        this.index = i;
    }

    @Override
    public final void onResult(Object obj) {
        LiveWishGiftDialog.setThankContent(this.dialog, this.index, obj);
    }

    @Override
    public void onConfirm() {
        // Confirm and cancel keep the callback's default steps, not the dialog's.
        BannedDialogCallback.super.onConfirm();
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}
