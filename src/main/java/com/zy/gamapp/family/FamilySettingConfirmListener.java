/*
 * Adapts a popup's buttons: confirm passes the captured activity to the static
 * FamilySettingActivity.handleConfirm, and cancel runs nothing itself but registers this listener
 * through DismissCallbackHolder.setDismissCallback.
 */
package com.zy.gamapp.family;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.dialogs.DismissCallbackHolder;

public final class FamilySettingConfirmListener implements BaseXpopup.ButtonClickListener {
    public final FamilySettingActivity activity;

    public FamilySettingConfirmListener(FamilySettingActivity familySettingActivity) {
        this.activity = familySettingActivity;
    }

    @Override
    public final void onConfirm() {
        FamilySettingActivity.handleConfirm(this.activity);
    }

    @Override
    public void cancel() {
        DismissCallbackHolder.setDismissCallback(this);
    }
}
