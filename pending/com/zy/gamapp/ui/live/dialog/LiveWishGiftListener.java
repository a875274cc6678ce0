package com.zy.gamapp.ui.live.dialog;

import callback.BannedDialogCallback;
import DialogCallbacks.CallbackDispatcher;

/**
 * Bound to one dialog and one item index, so a result updates the thank-you content at that index.
 */
public final class LiveWishGiftListener implements BannedDialogCallback {
    public final LiveWishGiftDialog dialog;
    public final int index;

    public LiveWishGiftListener(LiveWishGiftDialog liveWishGiftDialog, int i) {
        this.dialog = liveWishGiftDialog;
        this.index = i;
    }

    @Override
    public final void onResult(Object obj) {
        LiveWishGiftDialog.updateThankContent(this.dialog, this.index, obj);
    }

    @Override
    public void onConfirm() {
        // Confirm and cancel go to the shared dispatcher, not to the dialog.
        CallbackDispatcher.dispatchConfirm(this);
    }

    @Override
    public void cancel() {
        CallbackDispatcher.dispatchCancel(this);
    }
}
