package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.drake.net.Post
import com.zy.gamlib.base.ktx.launchOnMain
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Posts the JSON payload to the url and delivers the string result through the lifecycle owner.
 */
internal class HttpManagerPostJsonClosure(
    private val url: String,
    private val lifecycleOwner: LifecycleOwner,
    private val value: JSONObject,
    private val listener: ResultCallback<String>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only the success path is handled here; a failed await throws out of this block, so errors
     * must be reported by a separate handler.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val result = scope.Post<String>(url) {
            // Attach the serialized JSON body to the request.
            body = HttpManager.toJsonRequestBody(value)
        }.await()
        // The result is handed over through the owner's lifecycle instead of straight from the
        // coroutine.
        launchOnMain(lifecycleOwner) {
            listener.onSuccess(result)
        }
    }
}
