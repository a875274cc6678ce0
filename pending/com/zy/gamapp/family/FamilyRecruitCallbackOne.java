package com.zy.gamapp.family;

import callbacks.CallbackDispatcher;
import com.zy.gamapp.helper.TaskCallback;

/**
 * Task callback for the recruit dialog; results go to the first onCreate handler, while start and
 * cancel go to CallbackDispatcher.
 */
public final class FamilyRecruitCallbackOne implements TaskCallback {
    public final FamilyRecruitDialog dialog;

    public FamilyRecruitCallbackOne(FamilyRecruitDialog familyRecruitDialog) {
        this.dialog = familyRecruitDialog;
    }

    @Override
    public void onStart() {
        CallbackDispatcher.onStart(this);
    }

    @Override
    public final void onResult(Object obj) {
        // The result object is passed through unchanged and untyped.
        FamilyRecruitDialog$onCreate$1.handleResult(this.dialog, obj);
    }

    @Override
    public void cancel() {
        CallbackDispatcher.cancel(this);
    }
}
