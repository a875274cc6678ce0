package com.zy.gamapp.family;

import callback.BannedDialogCallback;

/**
 * The recruit dialog's number input callback: the number entered goes to
 * the count (applyNumber), while start and cancel keep the callback's defaults.
 */
public final class FamilyRecruitCallbackOne implements BannedDialogCallback<Object> {
    public final FamilyRecruitDialog dialog;

    public FamilyRecruitCallbackOne(FamilyRecruitDialog familyRecruitDialog) {
        this.dialog = familyRecruitDialog;
    }

    @Override
    public void onStart() {
        BannedDialogCallback.super.onStart();
    }

    @Override
    public final void onResult(Object obj) {
        // The result object is passed through unchanged and untyped.
        this.dialog.applyNumber(obj);
    }

    @Override
    public void cancel() {
        BannedDialogCallback.super.cancel();
    }
}
