/*
 * Performs a GET in the calling coroutine and returns the response converted to a File, blocking
 * the current thread while the call executes. Settings are applied in a fixed order: first path,
 * method, group and tag, then the optional block, then the global interceptor. Each later step can
 * override earlier settings.
 */
package com.zy.gamapp.network

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun downloadFileGet(
    path: String,
    tag: Any? = null,
    block: (UrlRequest.() -> Unit)? = null
): File {
    coroutineContext.ensureActive()
    val config = UrlRequest().apply {
        setPath(path)
        setMethod(Method.GET)
        setGroup(coroutineContext[CoroutineExceptionHandler])
        setTag(tag)
        // This runs after the defaults, so it can replace the tag, client or download settings. A
        // DownloadFileRequestConfig instance fits this parameter.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(config)
    return config.okHttpRequest.let { requestBuilder ->
        requestBuilder.setKType(typeOf<File>())
        val okRequest = config.buildRequest()
        val response = config.okHttpClient.newCall(okRequest).execute()
        try {
            response.request.converter().onConvert<File>(typeOf<File>().javaType, response) as File
        } catch (e: CancellationException) { // cancelled
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }

}
