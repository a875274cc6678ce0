/*
 * Returns the producer's creation extras when a producer was given, otherwise the activity's
 * default creation extras, evaluated on each call.
 */
package com.zy.gamapp.redpackage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class RedPacketDetailActivitySpecialInlinedViewModelsDefaultClosure3(val extrasProducer: Function0<@JvmSuppressWildcards CreationExtras>?, val activity: ComponentActivity) :
    Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
