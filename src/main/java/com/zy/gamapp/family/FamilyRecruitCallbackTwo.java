package com.zy.gamapp.family;

import callback.BannedDialogCallback;

/**
 * The recruit dialog's number input callback: the number entered goes to
 * the reward (applyReward), while start and cancel keep the callback's defaults.
 */
public final class FamilyRecruitCallbackTwo implements BannedDialogCallback<Object> {
    public final FamilyRecruitDialog dialog;

    public FamilyRecruitCallbackTwo(FamilyRecruitDialog familyRecruitDialog) {
        this.dialog = familyRecruitDialog;
    }

    @Override
    public void onStart() {
        BannedDialogCallback.super.onStart();
    }

    @Override
    public final void onResult(Object obj) {
        // The result object is passed through unchanged and untyped.
        this.dialog.applyReward(obj);
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}
