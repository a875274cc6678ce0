/*
 * Supplies CreationExtras for a view-model lookup in this order: the explicit producer, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * PartyGiftFragment 中 viewModels 委托的 extrasProducer
 */
class PartyGiftFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Only built here; the owner is resolved when extrasProducer is null. An owner lacking
        // HasDefaultViewModelProviderFactory yields null.
        val getDefaultViewModelCreationExtras =
            { ownerDelegate.value }.let { storeProducer ->
                {
                    (storeProducer() as? HasDefaultViewModelProviderFactory)?.let { hasDefaultViewModelProviderFactory ->
                        hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
                    }
                }
            }
        // If both steps give null, the chain ends in CreationExtras.Empty, so the result is never
        // null.
        return extrasProducer?.invoke() ?: getDefaultViewModelCreationExtras() ?: CreationExtras.Empty
    }
}
