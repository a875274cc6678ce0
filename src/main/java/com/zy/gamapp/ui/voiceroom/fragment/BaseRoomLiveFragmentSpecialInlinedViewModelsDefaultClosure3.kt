/*
 * Supplies the CreationExtras for a view-model lookup. A caller-given extrasProducer wins;
 * otherwise the lazily resolved owner's default extras are used if the owner implements
 * HasDefaultViewModelProviderFactory; otherwise CreationExtras.Empty.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * BaseRoomLiveFragment 中 viewModels 委托的 extrasProducer：优先用传入的 extrasProducer，
 * 否则取 owner 的默认 CreationExtras，都没有时用 CreationExtras.Empty。
 */
class BaseRoomLiveFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lambda is only built here. The lazy owner is resolved only when the chain below
        // reaches it, which happens when extrasProducer is null.
        val factoryPromise =
            { ownerDelegate.value }.let { storeProducer ->
                { (storeProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras }
            }
        return extrasProducer?.invoke() ?: factoryPromise() ?: CreationExtras.Empty
    }
}
