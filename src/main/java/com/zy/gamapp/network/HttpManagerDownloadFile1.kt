package com.zy.gamapp.network

import androidx.lifecycle.LifecycleOwner
import com.drake.net.internal.NetDeferred
import com.zy.gamlib.base.ktx.launchOnMain
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

// 文件下载实现
class HttpManagerDownloadFile1(
    private val url: String,
    private val lifecycleOwner: LifecycleOwner,
    private val fileName: String,
    private val filePath: String,
    private val block: (file: File) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs inside the caller's scope; the result callback is deferred to the lifecycle owner
     * instead of running directly on the IO thread.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val file = DownloadFileRequestConfig(fileName, filePath)

        // 在 IO 线程下载文件
        val result = NetDeferred(
            p1.async(
                Dispatchers.IO + SupervisorJob(),
                block = { downloadFileGet(url, null, file) }
            )
        ).await()

        // The callback is routed through launchOnMain so it is tied to the owner's lifecycle
        // rather than invoked straight from the download coroutine.
        launchOnMain(lifecycleOwner) {
            block(result)
        }
    }
}
