/*
 * Wraps MutableLiveData so each set value reaches observers at most once, using a pending flag
 * that setValue raises and each observer wrapper clears.
 */
package com.zy.gamlib.base.live

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 描述：解决 LiveData 的数据倒灌问题
 */
open class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /***
     * 将值置为 null 并分发一次。
     */
    @MainThread
    fun clearValue() {
        value = null
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        // The flag is shared by all wrappers, so with two observers only the first to win
        // compareAndSet gets the value and the other sees false.
        super.observe(owner, Observer { t: T? ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }
}
