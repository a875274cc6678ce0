/*
 * Forwards a popup's button callbacks for a playbill dialog: confirm passes the held dialog to
 * that class's static hide step, and cancel registers this listener with DismissCallbackHolder.
 */
package com.zy.gamapp.ui.live.dialog;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class LivePlaybillListener implements BaseXpopup.ButtonClickListener {
    public final LivePlaybillDialog dialog;

    public LivePlaybillListener(LivePlaybillDialog livePlaybillDialog) {
        this.dialog = livePlaybillDialog;
    }

    @Override
    public final void onConfirm() {
        LivePlaybillDialog.hideProgramFromDialog(this.dialog);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
