/*
 * Shows a centered popup with the drill privilege calculation rules from a fixed layout, and its
 * only wiring is a close icon that dismisses it.
 */
package com.zy.gamapp.ui.mine.drill

import android.content.Context
import com.zy.gamapp.DrillCalculateRuleDialogBinding
import com.zy.gamapp.R
import com.zy.gamapp.base.setOnDebouncedClickListener
import com.zy.gamapp.dialogs.BaseCenterPopWindow

class DrillPrivilegeCalculateRuleDialog(context: Context) :
    BaseCenterPopWindow<DrillCalculateRuleDialogBinding,String>(context) {


    override fun onCreate() {
        super.onCreate()

        dataBinding.ivClose.setOnDebouncedClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_drill_privilege_calculate_rule
}
