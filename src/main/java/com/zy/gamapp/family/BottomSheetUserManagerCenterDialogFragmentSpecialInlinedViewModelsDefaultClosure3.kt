/*
 * Returns the view model store of the lazily resolved owner, and the first read of
 * ownerDelegate.value is what creates that owner.
 */
package com.zy.gamapp.family

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BottomSheetUserManagerCenterDialogFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
