/*
 * Adapts a popup's buttons for a chosen member: confirm passes both the captured activity and the
 * member item to the static TransOwnerActivity.confirmTransfer, and cancel runs nothing itself but
 * registers this listener through DismissCallbackHolder.setDismissCallback.
 */
package com.zy.gamapp.family;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class TransOwnerConfirmListener implements BaseXpopup.ButtonClickListener {
    public final TransOwnerActivity activity;
    public final FamilyMemberListItem item;

    public TransOwnerConfirmListener(TransOwnerActivity transOwnerActivity, FamilyMemberListItem familyMemberListItem) {
        this.activity = transOwnerActivity;
        this.item = familyMemberListItem;
    }

    @Override
    public final void onConfirm() {
        TransOwnerActivity.confirmTransfer(this.activity, this.item);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
