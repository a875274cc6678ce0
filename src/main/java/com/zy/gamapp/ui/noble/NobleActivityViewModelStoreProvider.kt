/*
 * Supplies the activity's ViewModelStore as a zero-argument function, reading it from the activity
 * on each call.
 */
package com.zy.gamapp.ui.noble

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

internal class NobleActivityViewModelStoreProvider(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
	override fun invoke() = activity.viewModelStore
}
