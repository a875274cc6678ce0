/*
 * Supplies a ViewModelProvider scoped to the given activity, so view models obtained through it
 * follow that activity's lifecycle.
 */
package com.zy.gamapp.ui.chat.chat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ChatSquareActivitySpecialInlinedGetActivityViewModelClosure(private val activity: ComponentActivity) : () -> ViewModelProvider {
    override fun invoke(): ViewModelProvider {
        return ViewModelProvider(activity)
    }
}
