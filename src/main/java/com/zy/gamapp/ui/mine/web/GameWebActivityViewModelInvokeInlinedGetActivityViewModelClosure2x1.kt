/*
 * Each call builds a ViewModelProvider scoped to the activity it was given.
 */
package com.zy.gamapp.ui.mine.web

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class GameWebActivityViewModelInvokeInlinedGetActivityViewModelClosure2x1(private val activity: ComponentActivity) : () -> ViewModelProvider {
    override fun invoke(): ViewModelProvider = ViewModelProvider(activity)
}
