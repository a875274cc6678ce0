/*
 * Result callback for the playbill flow that captures a bill, its dialog and a list position, and
 * forwards any result to LivePlaybillDialog.applyProgramNameOf together with those three values.
 */
package com.zy.gamapp.ui.live.dialog;

import callback.BannedDialogCallback;

import com.zy.gamapp.ui.live.bean.PlayBill;

public final class PlaybillResultCallback implements BannedDialogCallback {
    public final PlayBill bill;

    public final LivePlaybillDialog dialog;

    public final int position;

    public PlaybillResultCallback(PlayBill bill, LivePlaybillDialog dialog, int position) {
        this.bill = bill;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onStart() {
        // Start and cancel keep the callback's default steps rather than being handled here.
        BannedDialogCallback.super.onStart();
    }

    @Override
    public final void onResult(Object output) {
        // The raw output is passed through untyped, so applyProgramNameOf handles its type.
        LivePlaybillDialog.applyProgramNameOf(bill, dialog, position, output);
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}
