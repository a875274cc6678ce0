package com.zy.gamapp.ui.voiceroom.dialog;

import callback.BannedDialogCallback;

/**
 * Bridges the banned-dialog callback to this dialog: a selected value goes to its room-name input
 * handler; confirm and cancel keep the callback's default steps.
 */
public final class VoicePartyInfoCallback implements BannedDialogCallback {

    public final VoicePartyInfoDialog dialog;

    public VoicePartyInfoCallback(VoicePartyInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        BannedDialogCallback.super.onConfirm();
    }

    @Override
    public final void onResult(final Object selected) {
        VoicePartyInfoDialog.onRoomNameInput(dialog, selected);
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}
