/*
 * Gives the activity's default ViewModel factory through a no-argument function object.
 */
package com.zy.gamapp.family

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CreateFamilyActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read from the activity on each call, not stored.
        return activity.defaultViewModelProviderFactory
    }
}
