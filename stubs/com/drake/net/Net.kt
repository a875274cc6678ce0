// Stand-in for Net (com.drake.net): request factories; Post/Get send on Dispatchers.IO and tie the request to the calling scope.
package com.drake.net

import com.drake.net.internal.NetDeferred
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.RequestGroup
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

object Net {
    /** A POST request to [path]; [block] configures it. Send it with execute(). */
    fun post(path: String, tag: Any? = null, block: (BodyRequest.() -> Unit)? = null): BodyRequest =
        BodyRequest().apply {
            setPath(path)
            tag(tag)
            block?.invoke(this)
        }

    /** Cancels the calls of NetConfig's client that were sent in group [id]. */
    fun cancelGroup(id: Any?) {
        val dispatcher = NetConfig.okHttpClient.dispatcher
        for (call in dispatcher.queuedCalls() + dispatcher.runningCalls()) {
            if (call.request().tag(RequestGroup::class.java)?.id === id) call.cancel()
        }
    }
}

inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null,
): Deferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    coroutineContext.ensureActive()
    Net.post(path, tag) {
        setGroup(coroutineContext[CoroutineExceptionHandler])
        block?.invoke(this)
    }.execute<M>()
})

inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null,
): Deferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    coroutineContext.ensureActive()
    UrlRequest().apply {
        setPath(path)
        setMethod(Method.GET)
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)
    }.execute<M>()
})
