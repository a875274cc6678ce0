/*
 * Picks the ViewModelProvider.Factory: the lazy owner's default factory if the owner implements
 * HasDefaultViewModelProviderFactory, else the given fragment's default factory.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * PartyGiftFragment 中 viewModels 委托的 factoryProducer
 */
class PartyGiftFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The lazy owner is initialized at the first call, so it must be obtainable whenever a
        // factory is requested.
        return { ownerDelegate.value }.let { storeProducer ->
            (storeProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
    }
}
