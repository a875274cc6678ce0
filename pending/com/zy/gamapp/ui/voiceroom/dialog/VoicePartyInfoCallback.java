package com.zy.gamapp.ui.voiceroom.dialog;

import callback.BannedDialogCallback;
import dialogcallback.CallbackDispatcher;

/**
 * Bridges the banned-dialog callback to this dialog: a selected value goes to its room-name input
 * handler; confirm and cancel go to the shared dispatcher.
 */
public final class VoicePartyInfoCallback implements BannedDialogCallback {

    public final VoicePartyInfoDialog dialog;

    public VoicePartyInfoCallback(VoicePartyInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        CallbackDispatcher.onConfirm(this);
    }

    @Override
    public final void onResult(final Object selected) {
        VoicePartyInfoDialog.onRoomNameInput(dialog, selected);
    }

    @Override
    public void cancel() {
        CallbackDispatcher.cancel(this);
    }
}
