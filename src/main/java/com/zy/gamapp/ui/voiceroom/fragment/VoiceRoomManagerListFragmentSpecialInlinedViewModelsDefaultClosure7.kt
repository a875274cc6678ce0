/*
 * Forwards each call to the given producer, so every invocation asks it for the owner afresh.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import androidx.lifecycle.ViewModelStoreOwner

class VoiceRoomManagerListFragmentSpecialInlinedViewModelsDefaultClosure7(
    val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
