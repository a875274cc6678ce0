/*
 * Passes each call through to the wrapped producer, so every call reaches it and nothing is
 * cached.
 */
package com.zy.gamapp.family

import androidx.lifecycle.ViewModelStoreOwner

class MyPlazaFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
