/*
 * Adapts a popup's buttons: confirm passes the stored ConfirmAction to
 * FamilyMemberListActivity.runConfirmAction, and cancel runs nothing itself but registers this
 * listener through DismissCallbackHolder.setDismissCallback instead.
 */
package com.zy.gamapp.family;

import actions.ConfirmAction;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class FamilyMemberListConfirmListener implements BaseXpopup.ButtonClickListener {
    public final ConfirmAction action;

    public FamilyMemberListConfirmListener(ConfirmAction action) {
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        FamilyMemberListActivity.runConfirmAction(this.action);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
