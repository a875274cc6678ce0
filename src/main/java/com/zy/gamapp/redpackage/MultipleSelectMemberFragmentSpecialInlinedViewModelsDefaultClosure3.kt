/*
 * Resolves the lazy owner on first use and returns its ViewModelStore, so the owner is not looked
 * up any earlier.
 */
package com.zy.gamapp.redpackage

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MultipleSelectMemberFragmentSpecialInlinedViewModelsDefaultClosure3(val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

}
