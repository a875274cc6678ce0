/*
 * Supplies the activity's default ViewModelProvider.Factory, read from the activity each time the
 * function is invoked rather than when it is built.
 */
package com.zy.gamapp.ui.daily

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DailyTaskActivitySpecialInlinedViewModelsDefaultClosure (
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
