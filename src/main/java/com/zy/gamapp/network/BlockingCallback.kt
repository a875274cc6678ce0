/*
 * Wraps a result listener so that a suspended caller waits for one request outcome. Each outcome
 * forwards to the listener and resumes the continuation with an empty string. Only success
 * notifies the listener before resuming.
 */
package com.zy.gamapp.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A continuation may be resumed only once, so a second callback on the same instance throws
 * IllegalStateException.
 */
internal class BlockingCallback(private val listener: ResultCallback<Any?>, private val continuation: Continuation<String>) : ResultCallback<Any?>() {
    override fun onSuccess(result: Any?) {
        listener.onSuccess(result)
        continuation.resume("")
    }

    override fun onFailure(code: Int, msg: String?) {
        continuation.resume("")
        listener.onFailure(code, msg)
    }

    override fun onServerFailure(code: Int, msg: String?) {
        continuation.resume("")
        listener.onServerFailure(code, msg)
    }

}
