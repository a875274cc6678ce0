/*
 * Supplies CreationExtras for an activity-scoped ViewModel lookup.
 */
package com.zy.gamapp.ui.noble

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class NobleActivityCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
	override fun invoke(): CreationExtras {
		// Uses the caller's producer when one was given; a null producer falls back to the
		// activity's default extras.
		return extrasProducer?.let {
			it()
		} ?: activity.defaultViewModelCreationExtras
	}
}
