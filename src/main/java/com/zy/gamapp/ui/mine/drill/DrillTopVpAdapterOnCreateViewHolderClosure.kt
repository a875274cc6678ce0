/*
 * Click handler that ignores the clicked view and opens the drill calculation-rule dialog using
 * the context of the parent given at construction.
 */
package com.zy.gamapp.ui.mine.drill

import android.view.View
import android.view.ViewGroup
import com.zy.gamapp.helper.DialogHelper

class DrillTopVpAdapterOnCreateViewHolderClosure(private val parent: ViewGroup) :
    Function1<View,Unit> {
    override fun invoke(item: View) {
        DialogHelper.getInstance().showDrillCalculateRuleDialog(parent.context)
    }
}
