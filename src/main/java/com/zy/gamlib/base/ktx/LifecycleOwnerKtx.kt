package com.zy.gamlib.base.ktx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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

/** Runs block on the main thread in this owner's scope; it is dropped once the owner is destroyed. */
fun LifecycleOwner.runOnOwner(block: () -> Unit) {
    lifecycleScope.launch(Dispatchers.Main) { block() }
}
