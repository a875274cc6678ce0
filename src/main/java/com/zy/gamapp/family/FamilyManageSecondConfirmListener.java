/*
 * Adapts a popup's buttons: confirm passes the stored ConfirmAction to
 * FamilyManageBottomSheetDialogFragment.invokeAlertBlockTwo, and cancel runs nothing itself but
 * only registers this listener through DismissCallbackHolder.setDismissCallback.
 */
package com.zy.gamapp.family;

import actions.ConfirmAction;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class FamilyManageSecondConfirmListener implements BaseXpopup.ButtonClickListener {
    public final ConfirmAction action;

    public FamilyManageSecondConfirmListener(ConfirmAction action) {
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        FamilyManageBottomSheetDialogFragment.invokeAlertBlockTwo(this.action);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
