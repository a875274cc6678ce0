/*
 * Anchored XPopup attach popup whose only behaviour is supplying its layout resource.
 */
package com.zy.gamapp.dialogs

import android.content.Context
import com.lxj.xpopup.core.AttachPopupView
import com.zy.gamapp.R

class FamilyCpDialog(context: Context) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_family_cp
    }
}
