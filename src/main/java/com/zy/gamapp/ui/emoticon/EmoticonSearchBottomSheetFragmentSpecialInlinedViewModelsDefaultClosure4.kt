/*
 * Picks the creation extras for building a view model: a non-null result from the optional
 * producer wins; otherwise the owner's default extras are used if it provides them, else the empty
 * extras.
 */
package com.zy.gamapp.ui.emoticon

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class EmoticonSearchBottomSheetFragmentSpecialInlinedViewModelsDefaultClosure4(val extrasProducer: (() -> CreationExtras?)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val extras = producer()
            if (extras != null) {
                return extras
            }
        }
        // Reached only when the producer is absent or returned null, so only then is the lazy
        // owner forced.
        val owner = ownerDelegate.value
        val factory = owner as? HasDefaultViewModelProviderFactory
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
