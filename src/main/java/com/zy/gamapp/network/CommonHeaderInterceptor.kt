/*
 * Adds a random requestId header and, for base-URL calls, a Bearer Authorization header built from
 * the app id. Authorized responses are read whole and scanned for a JSON resultCode of 401, which
 * posts logout to the main thread. They are then rebuilt with the same text, because the body can
 * be read only once.
 */
package com.zy.gamapp.network

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zy.gamlib.base.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

class CommonHeaderInterceptor : Interceptor {
    val tag = "CommonHeaderInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val headerRequest = chain.request()
        val headerBuilder = chain.request().newBuilder()
        val requestId = UUID.randomUUID().toString()
        headerBuilder.addHeader("requestId", requestId)

        val appId = BaseApplication.application.getAppId()
        // A blank app id still sends the requestId header but skips authorization and the response
        // check.
        if (appId.isNullOrBlank()) {
            return chain.proceed(headerBuilder.build())
        }
        val url = headerRequest.url.toString()
        val baseUrl = NetworkConfig.baseUrl
        // Other URLs go out exactly as first built, without the requestId header.
        if (!url.startsWith(baseUrl)) {
            return chain.proceed(headerRequest)
        }
        headerBuilder.header("Authorization", "Bearer $appId")
        var request = headerBuilder.method(headerRequest.method, headerRequest.body).build()
        val oldResponse = chain.proceed(request)
        val responseBody = oldResponse.body
        var bodyContent = responseBody?.string()
        responseBody?.close()

        // Null or blank content becomes "" and is not parsed; text that is not JSON is only logged
        // and passed through unchanged.
        bodyContent = bodyContent?.run {
            this.takeIf { it.isNotBlank() }?.also {
                try {
                    val jsonObject = JSONObject(it)
                    var resultCode = jsonObject.optInt("resultCode")
                    if (resultCode == 401) {
                        // logout runs later on the main handler; this response is returned without
                        // waiting for it.
                        ThreadUtils.getMainHandler().post { logout() }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    LogUtils.e("CommonHeaderInterceptor bodyContent:$bodyContent", " url:${request.url}")
                }
            }
        } ?: ""

        return oldResponse.newBuilder().body(
            (bodyContent ?: "")
                .toResponseBody(responseBody?.contentType())
        ).build()
    }

    companion object {
        @JvmStatic
        fun logout() {
            BaseApplication.application.createAppRouter().clearSession()
        }
    }
}
