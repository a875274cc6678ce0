/*
 * Wraps ownerProducer as a function object and forwards each call to it, so the view-model
 * delegate gets its ViewModelStoreOwner from there.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * PartyGiftFragment 中 viewModels 委托的 owner 提供者，直接调用传入的 ownerProducer。
 */
class PartyGiftFragmentSpecialInlinedViewModelsDefaultClosure(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
