/*
 * Adapts a popup's buttons: confirm passes the stored ConfirmAction to BridgeHelper.runBlock, and
 * cancel runs nothing itself but registers this listener through
 * DismissCallbackHolder.setDismissCallback.
 */
package com.zy.gamapp.family;

import actions.ConfirmAction;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class BridgeConfirmListener implements BaseXpopup.ButtonClickListener {
    public final ConfirmAction action;

    public BridgeConfirmListener(ConfirmAction action) {
        this.action = action;
    }

    @Override
    public final void onConfirm() {
        BridgeHelper.runBlock(this.action);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
