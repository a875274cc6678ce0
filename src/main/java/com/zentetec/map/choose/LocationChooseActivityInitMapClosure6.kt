/*
 * Shared (View) -> Unit singleton that ignores the view it receives.
 */
package com.zentetec.map.choose

import android.view.View

/**
 * No-op view callback.
 */
object LocationChooseActivityInitMapClosure6 : (View) -> Unit {
    override fun invoke(it: View) {

    }
}
