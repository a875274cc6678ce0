/*
 * Hands out the activity's default ViewModel factory, read on each invoke call rather than at
 * construction.
 */
package com.zy.gamapp.ui.voiceroom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
