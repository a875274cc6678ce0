package com.zy.gamapp.redpackage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies a [ViewModelProvider] scoped to the given activity.
 */
class StyleRedPacketDialogSpecialInlinedGetActivityViewModelClosure(private val activity: ComponentActivity) : () -> ViewModelProvider {
    /**
     * Each call builds a new provider, but ViewModels stay scoped to the activity's store.
     */
    override fun invoke(): ViewModelProvider {
        return ViewModelProvider(activity)
    }
}
