/*
 * Resolves CreationExtras for a view model, using the optional producer's result first and falling
 * back to the activity's default extras when the producer is null or returns null.
 */
package com.zy.gamapp.ui.daily

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DailyTaskActivitySpecialInlinedViewModelsDefaultClosure3 (
    private val producer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
