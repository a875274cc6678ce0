/*
 * Returns the activity's viewModelStore on each call, so the store is looked up only when needed.
 */
package com.zy.gamapp.ui.voiceroom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
