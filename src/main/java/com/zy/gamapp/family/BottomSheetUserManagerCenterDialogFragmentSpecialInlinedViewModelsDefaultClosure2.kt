/*
 * Calls ownerProducer on every invocation, so the view model store owner is looked up again each
 * time and never cached here.
 */
package com.zy.gamapp.family

import androidx.lifecycle.ViewModelStoreOwner

class BottomSheetUserManagerCenterDialogFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
