/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner, so any other result
 * throws ClassCastException.
 */
package com.zy.gamapp.ui.live.fragment

import androidx.lifecycle.ViewModelStoreOwner

class PopularityFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: Function0<*>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
