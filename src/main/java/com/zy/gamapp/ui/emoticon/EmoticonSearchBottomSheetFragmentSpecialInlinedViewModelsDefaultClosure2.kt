/*
 * Resolves a view model store owner by calling the producer and casting its result, so a result
 * that is not a ViewModelStoreOwner makes the cast throw.
 */
package com.zy.gamapp.ui.emoticon

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class EmoticonSearchBottomSheetFragmentSpecialInlinedViewModelsDefaultClosure2(val ownerProducer: Function0<Any?>) :
    Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
