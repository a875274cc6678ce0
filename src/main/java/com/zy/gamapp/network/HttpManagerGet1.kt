/*
 * Runs a GET for url on the IO dispatcher and hands the String result to successful on the main
 * thread, tied to lifecycleOwner.
 */
package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.drake.net.internal.NetDeferred
import com.zy.gamlib.base.ktx.launchOnMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

// 异步 GET 请求实现
class HttpManagerGet1 (private val url: String, private val lifecycleOwner: LifecycleOwner, private val successful: (data: String) -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * The request coroutine gets its own SupervisorJob instead of being a child of p1's job, so a
     * failure reaches this code as an exception from await and successful is skipped.
     */
    override suspend fun invoke(p1: CoroutineScope) {
                // 在 IO 线程执行网络请求
                val result = NetDeferred(
                    p1.async(
                        Dispatchers.IO + SupervisorJob(),
                        block = HttpManagerGet1InvokeSuspendGetDefault1(url, null, HttpManagerGet1Result1)
                    )
                ).await()

                // Success runs through launchOnMain, keeping it tied to the owner's lifecycle.
                launchOnMain(lifecycleOwner) {
                    successful(result)
                }
    }
}
