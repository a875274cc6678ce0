/*
 * Defers reading the activity's ViewModelStore until invoked, rather than when this object is
 * constructed.
 */
package com.zentetec.map.choose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LocationChooseActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
