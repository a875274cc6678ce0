/*
 * LiveData that delivers each set or posted value to observers at most once. One shared pending
 * flag is raised on every set or post and cleared by the first wrapped observer that receives the
 * value, so with several observers only one sees it, and re-delivery after a lifecycle restart is
 * dropped.
 */
package com.zy.gamlib.base.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    public override fun postValue(t: T) {
        pending.set(true)
        super.postValue(t)
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        super.observe(owner) { t ->
            // 只把每次设置的值分发一次
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }
}
