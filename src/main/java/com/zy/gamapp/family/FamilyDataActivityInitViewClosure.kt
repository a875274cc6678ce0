package com.zy.gamapp.family

import android.view.View

/**
 * Singleton click handler that ignores the clicked view and does nothing.
 */
internal object FamilyDataActivityInitViewClosure : Function1<View, Unit> {
    override fun invoke(it: View) {

    }
}
