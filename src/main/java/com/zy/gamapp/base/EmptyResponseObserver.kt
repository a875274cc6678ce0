/*
 * A lifecycle-bound response observer whose success handler does nothing.
 */
package com.zy.gamapp.base

import androidx.lifecycle.LifecycleOwner
import com.zy.gamapp.network.model.GamResponse

class EmptyResponseObserver<T>(val owner0: LifecycleOwner) : GamResponseObserverV2<T>(lifecycleOwner = owner0) {
    override fun onSuccessful(response: GamResponse<T>) {
    }
}
