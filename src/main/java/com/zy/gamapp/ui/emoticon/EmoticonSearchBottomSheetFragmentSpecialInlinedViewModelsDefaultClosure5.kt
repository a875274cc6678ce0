/*
 * Chooses the factory for creating view models: the lazily resolved owner's default factory when
 * that owner provides one, otherwise the default factory of the constructor's fragment.
 */
package com.zy.gamapp.ui.emoticon

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class EmoticonSearchBottomSheetFragmentSpecialInlinedViewModelsDefaultClosure5(val thisViewModels: Fragment, val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        val factory = owner as? HasDefaultViewModelProviderFactory
        // An owner that does not implement the default-factory interface falls back to the
        // fragment's factory.
        val providerFactory = factory?.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
        return providerFactory
    }
}
