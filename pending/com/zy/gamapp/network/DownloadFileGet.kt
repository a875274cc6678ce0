package com.zy.gamapp.network

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.BaBbAAAb_2
import kotlinx.coroutines.ababbBBbab_2
import request.RequestBuilders
import request.RequestConverters
import request.SimpleHttpRequest

/**
 * block runs after path, method, context element and tag are set, so it may override any of them.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend fun downloadFileGet(
    path: String,
    tag: Any? = null,
    block: (SimpleHttpRequest.() -> Unit)? = null
): File {
    ababbBBbab_2.baaaBBbbb(coroutineContext)
    val config = SimpleHttpRequest().apply {
        setPath(path)
        setMethod(Method.GET)
        setContextElement(coroutineContext[BaBbAAAb_2])
        setTag(tag)
        block?.invoke(this)
    }
    // The interceptor runs after block and sees its settings.
    NetConfig.requestInterceptor?.interceptor(config)
    return config.requestBuilder().let { requestBuilder ->
        RequestBuilders.setResultType(requestBuilder, typeOf<File>())
        val okRequest = config.buildRequest()
        // execute() blocks the calling thread.
        val response = config.okHttpClient().newCall(okRequest).execute()
        try {
            RequestConverters.converterOf(response.request()).convert(typeOf<File>().javaType, response) as File
        } catch (e: CancellationException) { // cancelled
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
    }

}
