/*
 * Returns the activity's ViewModelStore when invoked, so view models obtained through it are kept
 * in that activity's store.
 */
package com.zy.gamapp.ui.daily

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DailyTaskActivitySpecialInlinedViewModelsDefaultClosure2 (
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
