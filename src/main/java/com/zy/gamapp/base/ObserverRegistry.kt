/*
 * Keeps a plain list of observers and pushes each value to them synchronously on the caller's
 * thread. observe ties each registration to a LifecycleOwner, so the observer is dropped when that
 * owner sends ON_DESTROY.
 */
package com.zy.gamapp.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner

open class ObserverRegistry {
    /**
     * Guarded by this instance's monitor; every access other than reading a snapshot goes through
     * a synchronized block or method.
     */
    private val observers = ArrayList<Observer<*>>()
    fun postValue(value: Any) {
        dispatchChanged(value)
    }


    fun dispatchChanged(o: Any?) {
        val array: Array<Observer<*>>
        // Observers are called on a copy made under the lock, so an observer can remove itself
        // during dispatch without disturbing the loop.
        synchronized(this) { array = observers.toTypedArray() }
        if (array.isEmpty()) return
        // Iteration runs backwards, so the most recently added observer hears the value first.
        for (i in array.indices.reversed()) {
            val observer = array[i]
            // Every observer receives the value as Any?, so callers must post only values that
            // each registered observer accepts.
            @Suppress("UNCHECKED_CAST")
            val typed = observer as Observer<Any?>
            typed.onChanged(o)
        }
    }

    @Synchronized
    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<*>) {
        // Process-wide owners and owners that are already destroyed are ignored and never added.
        if (lifecycleOwner is ProcessLifecycleOwner) {
            return
        }
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val lifecycle = lifecycleOwner.lifecycle
        val observerWrapper = LifecycleEventObserver { owner, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(observer)
            }
        }
        // The same observer can be added twice and will then be called twice for each value.
        observers.add(observer)
        lifecycle.addObserver(observerWrapper)
    }


    @Synchronized
    fun removeObserver(o: Observer<*>) {
        // ArrayList.remove drops only the first matching entry.
        observers.remove(o)
    }


}
