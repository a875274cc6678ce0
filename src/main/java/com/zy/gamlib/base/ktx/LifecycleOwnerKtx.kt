package com.zy.gamlib.base.ktx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * LifecycleOwner 相关扩展
 */

fun <T> LifecycleOwner.observeNonNull(liveData: LiveData<T>, action: (T) -> Unit) {
    liveData.observe(this, Observer {
        // Null values held by the LiveData are dropped, so action never receives null.
        if (it != null) {
            action(it)
        }
    })
}

fun <T> LifecycleOwner.removeObservers(liveData: LiveData<T>) {
    // Removes every observer this owner registered on liveData.
    liveData.removeObservers(this)
}
