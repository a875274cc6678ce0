/*
 * Dialog button listener bound to one LiveWishGiftDialog and one position. Confirming resets the
 * wish item at that position through LiveWishGiftDialog.resetWishItem. Cancelling registers this
 * listener with DismissCallbackHolder.
 */
package com.zy.gamapp.ui.live.dialog;

import com.zy.gamapp.dialogs.DismissCallbackHolder;
import com.zy.gamapp.dialogs.BaseXpopup;

public final class WishGiftConfirmListener implements BaseXpopup.ButtonClickListener {
    public final LiveWishGiftDialog dialog;

    public final int position;

    public WishGiftConfirmListener(LiveWishGiftDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onConfirm() {
        LiveWishGiftDialog.resetWishItem(dialog, position);
    }

    @Override
    public void cancel() {
        // Cancel does not reset anything; it only stores this listener through setDismissCallback.
        DismissCallbackHolder.setDismissCallback(this);
    }
}
