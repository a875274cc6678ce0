/*
 * Turns the callback-based HttpManager.post into a suspending call. The caller resumes only after
 * BlockingCallback receives an outcome, and the listener still gets the result.
 */
package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.suspendCoroutine

internal suspend fun postBlocking(
    lifecycleOwner: LifecycleOwner,
    code: Int,
    key: String,
    value: Any?,
    tClass: Class<*>,
    type: String,
    netWorkCallBackListener: ResultCallback<Any?>,
) {
    // The empty string this resumes with is discarded; if no callback ever arrives, this suspends
    // indefinitely.
    suspendCoroutine<String> { continuation ->
        HttpManager.post(
            lifecycleOwner,
            "",
            "",
            code, key, value, tClass as Class<Any?>, BlockingCallback(netWorkCallBackListener, continuation), type
        )
    }
}
