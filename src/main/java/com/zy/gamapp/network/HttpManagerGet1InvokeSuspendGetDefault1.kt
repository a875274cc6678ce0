/*
 * Builds a GET UrlRequest for path and lets NetConfig's request interceptor adjust it. It executes
 * the request synchronously on the calling thread and converts the response to String with the
 * request's converter. Cancellation and NetException pass through unchanged, and any other
 * converter failure becomes a ConvertException that carries the raw response.
 */
package com.zy.gamapp.network

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// 执行 GET 请求并将响应转换为 String
class HttpManagerGet1InvokeSuspendGetDefault1(private val path: String, private val tag: Any?, private val block: ((UrlRequest) -> Unit)?) : suspend (CoroutineScope) -> String {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(p1: CoroutineScope): String {
        // Stops before building anything if the scope is already cancelled.
        p1.coroutineContext.ensureActive()
        val request = UrlRequest().apply {
            setPath(path)
            setMethod(Method.GET)
            // The scope's CoroutineExceptionHandler, possibly null, becomes the request group.
            setGroup(p1.coroutineContext[CoroutineExceptionHandler.Key])
            setTag(tag)
            // The caller's block runs last, so it can override path, method, group or tag.
            block?.invoke(this)
        }

        // 拦截器
        NetConfig.requestInterceptor?.interceptor(request)

        // 设置响应类型为 String
        request.okHttpRequest.setKType(typeOf<String>())

        // 执行网络请求并解析结果
        val call = request.buildRequest()
        val rawResponse = request.okHttpClient.newCall(call).execute()
        try {
            return rawResponse.request.converter().onConvert<String>(typeOf<String>().javaType, rawResponse) as String
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(rawResponse, "An unexpected error occurred in the converter", e)
        }
    }
}
