/*
 * Supplies the ViewModelStore for a view-model lookup by resolving the lazy owner on first call
 * and returning that owner's store.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * PartyGiftFragment 中 viewModels 委托的 storeProducer
 */
class PartyGiftFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return { ownerDelegate.value }().viewModelStore
    }
}
