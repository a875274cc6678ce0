/*
 * Adapts a popup's buttons: confirm passes the captured activity to the static
 * FamilySettingActivity.handleSecondConfirm, and cancel runs nothing itself but only registers
 * this listener through DismissCallbackHolder.setDismissCallback.
 */
package com.zy.gamapp.family;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class FamilySettingSecondConfirmListener implements BaseXpopup.ButtonClickListener {
    public final FamilySettingActivity activity;

    public FamilySettingSecondConfirmListener(FamilySettingActivity familySettingActivity) {
        this.activity = familySettingActivity;
    }

    @Override
    public final void onConfirm() {
        FamilySettingActivity.handleSecondConfirm(this.activity);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
