/*
 * Returns the viewModelStore of a lazily made owner. The first invoke initialises the Lazy, and
 * later calls reuse its value.
 */
package com.zy.gamapp.ui.voiceroom.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

internal class BaseRoomLiveFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore {
		return ownerDelegate.value.viewModelStore
	}
}
