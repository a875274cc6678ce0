/*
 * Supplies the ViewModelStoreOwner by calling ownerProducer on every invoke, so nothing is cached
 * here.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

internal class BaseRoomLiveFragmentSpecialInlinedViewModelsDefaultClosure(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
	override fun invoke(): ViewModelStoreOwner {
		return ownerProducer()
	}
}
