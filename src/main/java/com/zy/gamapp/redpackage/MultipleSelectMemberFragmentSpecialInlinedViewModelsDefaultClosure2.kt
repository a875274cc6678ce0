/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner; a result of another type
 * throws ClassCastException.
 */
package com.zy.gamapp.redpackage

import androidx.lifecycle.ViewModelStoreOwner

class MultipleSelectMemberFragmentSpecialInlinedViewModelsDefaultClosure2(val ownerProducer: Function0<@JvmSuppressWildcards Any>) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }

}
