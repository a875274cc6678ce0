/*
 * Chooses the ViewModelProvider.Factory for a view-model lookup. It uses the lazily resolved
 * owner's default factory when the owner implements HasDefaultViewModelProviderFactory, and falls
 * back to the fragment's own default factory.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * BaseRoomLiveFragment 中 viewModels 委托的 factoryProducer：优先用 owner 的默认 Factory，
 * 否则用 Fragment 自身的默认 Factory。
 */
class BaseRoomLiveFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call reads ownerDelegate.value, so the lazy owner is initialized on the first call.
        // An owner without a default factory falls back to fragment.
        return { ownerDelegate.value }.let { storeProducer ->
            (storeProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
    }
}
