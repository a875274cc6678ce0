/*
 * Holder for a logo row whose content comes entirely from its layout; bind only defers to the
 * empty base method.
 */
package com.zy.gamapp.ui.mine.vip.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.zy.gamapp.model.responseBean.VipResponse;

public class VipLogoHolder extends VipBaseHolder {

    public VipLogoHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(VipResponse.VipPrivilege privilege, int position) {
        super.bind(privilege, position);
    }
}
