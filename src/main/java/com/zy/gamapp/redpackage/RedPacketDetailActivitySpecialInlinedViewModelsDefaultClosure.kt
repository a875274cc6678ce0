/*
 * Supplies the activity's default view-model factory on demand, reading it each time the function
 * is invoked.
 */
package com.zy.gamapp.redpackage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class RedPacketDetailActivitySpecialInlinedViewModelsDefaultClosure(val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
