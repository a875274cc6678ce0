/*
 * Gives the activity's default ViewModelProvider.Factory on each call, so view-model lookup
 * resolves the factory only when a ViewModel is requested.
 */
package com.zentetec.map.choose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LocationChooseActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
