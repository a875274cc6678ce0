/*
 * Returns the activity's ViewModelStore when invoked, deferring access until the store is actually
 * needed.
 */
package com.zy.gamapp.redpackage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class RedPacketDetailActivitySpecialInlinedViewModelsDefaultClosure2(val activity: ComponentActivity) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
