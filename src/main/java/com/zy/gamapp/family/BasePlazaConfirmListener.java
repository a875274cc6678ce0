/*
 * Adapts a popup's buttons: confirm hands the stored ConfirmAction to BasePlazaFragment.runBlock,
 * and cancel runs nothing itself but registers this listener through
 * DismissCallbackHolder.setDismissCallback.
 */
package com.zy.gamapp.family;

import actions.ConfirmAction;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class BasePlazaConfirmListener implements BaseXpopup.ButtonClickListener {
    public final ConfirmAction action;

    public BasePlazaConfirmListener(ConfirmAction action) {
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        BasePlazaFragment.runBlock(this.action);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
