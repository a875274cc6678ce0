/*
 * Downloads a URL into a named file under a given directory on an IO worker, and reports to a
 * callback taking (finished, value, file). DownloadProgressListener sends the in-between updates
 * with finished set to false and no file. After the download is awaited, the callback gets true,
 * 100 and the resulting File. The request is built, passed to the global request interceptor if
 * one is set, and run synchronously. The request's converter then turns the response into a File.
 */
package com.zy.gamapp.network

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import okhttp3.OkHttpClient

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun CoroutineScope.downloadCoroutine(
    url:String,
    progress : Function3<Boolean,Int,File?,Unit>,
    fileName: String,
    filePath: String
) {
    // Awaiting suspends the caller until the worker finishes, and await rethrows any exception
    // thrown inside, so the final progress call is skipped on failure.
    val data = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        coroutineContext.ensureActive()
        val config = UrlRequest().apply {
            setPath(url)
            setMethod(Method.GET)
            setGroup(coroutineContext[CoroutineExceptionHandler])
            setTag(null)
            setClient(OkHttpClient.Builder().build())
            setDownloadFileName(fileName)
            setDownloadDir(filePath)
            setDownloadTempFile()
            setDownloadFileNameConflict()
            addDownloadListener(DownloadProgressListener(progress))
        }
        val interceptor = NetConfig.requestInterceptor
        if (interceptor != null) {
            interceptor.interceptor(config)
        }
        val requestBuilder = config.okHttpRequest
        requestBuilder.setKType(typeOf<File>())
        val okRequest = config.buildRequest()
        val response = config.okHttpClient.newCall(okRequest).execute()
        // Cancellation and network exceptions pass through unchanged, and any other converter
        // failure is wrapped in a ConvertException that carries the response.
        try {
            response.request.converter().onConvert<File>(typeOf<File>().javaType, response) as File
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }).await()
    progress(true,100,data)

}
