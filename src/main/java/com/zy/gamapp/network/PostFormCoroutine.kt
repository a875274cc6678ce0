/*
 * Public twin of postCoroutine: it posts every map entry as a parameter and awaits the String
 * body. Afterwards it calls onSuccess on the main thread through launchOnMain.
 */
package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.drake.net.Post
import com.zy.gamlib.base.ktx.launchOnMain
import kotlinx.coroutines.CoroutineScope

/**
 * 表单协程网络请求
 */
suspend fun CoroutineScope.postFormCoroutine(
    url: String,
    lifecycleOwner: LifecycleOwner,
    value: Map<String, String>,
    netWorkCallBackListener: ResultCallback<String>
) {
    // Any request failure is thrown here, not passed to the listener; handle it in the enclosing
    // scope.
    val result = Post<String>(url) { value.entries.forEach { param(it.key, it.value) } }.await()
    launchOnMain(lifecycleOwner) {
        netWorkCallBackListener.onSuccess(result)
    }
}
