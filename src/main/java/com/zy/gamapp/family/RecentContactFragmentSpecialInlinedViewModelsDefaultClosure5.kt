/*
 * Supplies a ViewModel factory on demand: when invoked, it resolves the owner and uses that
 * owner's default factory if it offers one, otherwise the fragment's own default factory.
 */
package com.zy.gamapp.family

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Picks the owner's default factory, falling back to the fragment's own
class RecentContactFragmentSpecialInlinedViewModelsDefaultClosure5(
    val thisViewModels: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy owner on the first invoke, so the owner is resolved only
        // once a factory is needed.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
