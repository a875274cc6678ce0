/*
 * Sends each map entry as a request parameter and suspends until the body arrives as a String. It
 * then delivers that body to the listener on the main thread.
 */
package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.drake.net.Post
import com.zy.gamlib.base.ktx.launchOnMain
import kotlinx.coroutines.CoroutineScope

/**
 * 网络请求
 */
internal suspend fun CoroutineScope.postCoroutine(
    url: String,
    lifecycleOwner: LifecycleOwner,
    value: Map<String, String>,
    netWorkCallBackListener: ResultCallback<String>
) {
    // An empty map sends no parameters, and a failed request throws out of await to the caller's
    // scope.
    val result = Post<String>(url) { value.entries.forEach { param(it.key, it.value) } }.await()
    launchOnMain(lifecycleOwner) {
        netWorkCallBackListener.onSuccess(result)
    }
}
