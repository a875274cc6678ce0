/*
 * Wraps a ResultCallback in a LifecycleNetCallback with a null first argument.
 */
package com.zy.gamapp.network

fun <T> ResultCallback<T>.wrapCall(): LifecycleNetCallback<T> {
    return LifecycleNetCallback(null, this)
}
