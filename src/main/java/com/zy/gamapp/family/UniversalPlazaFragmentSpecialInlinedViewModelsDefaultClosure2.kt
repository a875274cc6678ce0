package com.zy.gamapp.family

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Turns the owner producer into a ViewModelStoreOwner supplier by casting its result; a null or
 * non-owner result makes the cast throw.
 */
class UniversalPlazaFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
