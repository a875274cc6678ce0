package com.zy.gamapp.utils

import com.zy.gamapp.network.ResultCallback

/**
 * Result handler of the fire-and-forget report requests: a server answer reaches [success]; a
 * failed request (transport error or a non-zero result code) reaches [fail] with its code and
 * message in the exception.
 */
abstract class AsyncResponseCallback<T> : ResultCallback<T>() {
    abstract fun success(respResult: T?)

    abstract fun fail(isDeprecated: Boolean, e: Exception?)

    override fun onSuccess(t: T) {
        success(t)
    }

    override fun onFailure(code: Int, message: String?) {
        fail(false, Exception("code:$code, message:$message"))
    }
}
