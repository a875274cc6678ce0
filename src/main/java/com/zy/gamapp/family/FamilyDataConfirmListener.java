/*
 * Adapts a popup's buttons: confirm passes the stored ConfirmAction to
 * FamilyDataActivity.runConfirmAction, and cancel runs nothing itself but registers this listener
 * through DismissCallbackHolder.setDismissCallback.
 */
package com.zy.gamapp.family;

import actions.ConfirmAction;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class FamilyDataConfirmListener implements BaseXpopup.ButtonClickListener {
    public final ConfirmAction action;

    public FamilyDataConfirmListener(ConfirmAction action) {
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        FamilyDataActivity.runConfirmAction(this.action);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
