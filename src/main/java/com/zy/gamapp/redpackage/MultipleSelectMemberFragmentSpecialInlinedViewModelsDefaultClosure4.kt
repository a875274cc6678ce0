/*
 * Picks creation extras in priority order: the supplied producer's result, else default extras
 * from the lazily resolved owner if it offers a default factory, else CreationExtras.Empty.
 */
package com.zy.gamapp.redpackage

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MultipleSelectMemberFragmentSpecialInlinedViewModelsDefaultClosure4(val extrasProducer: Function0<@JvmSuppressWildcards CreationExtras>?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }

}
