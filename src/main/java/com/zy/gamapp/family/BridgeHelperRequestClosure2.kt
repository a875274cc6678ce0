/*
 * Suspend function object used as the launch block by the generic BridgeHelper.request; the scope
 * argument is unused, sendGift's flow is collected by RequestCollector and upstream errors go to
 * onRequestError.
 */
package com.zy.gamapp.family

import android.util.ArrayMap
import com.zy.gamapp.m.GlobalGamRepository
import com.zy.gamapp.network.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

// Runs the request and reports the parsed response or the error to the listener.
class BridgeHelperRequestClosure2<T : Any>(
    private val code: Int,
    private val key: String,
    private val arrayMap: ArrayMap<String, Any?>,
    private val listener: ResultCallback<T>?,
    private val tClass: Class<T>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GlobalGamRepository.getInstance().sendGift(code, key, arrayMap)
            .catch { e -> onRequestError(e, listener) }
            .collect(RequestCollector(listener, tClass))
    }
}
