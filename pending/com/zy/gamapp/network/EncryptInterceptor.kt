/*
 * Encrypts POST bodies sent to the configured base URL and decrypts their replies, as an OkHttp
 * interceptor. intercept chooses one of three paths. In test mode outside production it strips the
 * "a" query parameter and sends the request on. Device-log calls and blank bodies pass through
 * unchanged. Every other such request has its body read by readBody, encrypted with the router's
 * secret key, and sent as JSON; the reply is read once, decrypted with the same key and rebuilt.
 */
package com.zy.gamapp.network

import crypto.Base64Utils
import com.zy.gamlib.base.BaseApplication
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.IOException

class EncryptInterceptor : Interceptor {
    val tag = "EncryptInterptor"

    /**
     * 读取请求体数据
     * @param requestBody 当前请求的请求体
     * @return Utf8 编码的结果
     */
    fun readBody(requestBody: RequestBody): String {
        // Writes the body into an in-memory okio buffer so its bytes come back as one UTF-8
        // string.
        val buffer = Buffer()
        requestBody.writeTo(buffer)
        return buffer.readUtf8()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var url = request.url
        // Test mode counts only outside production; there nothing is encrypted and only the "a"
        // query parameter is removed.
        if (NetworkConfig.instance.testMode && !ServerEnvironment.instance.productionFlag) {
            val newUrl = url.newBuilder().removeAllEncodedQueryParameters("a").build()
            val newRequest = request.newBuilder().url(newUrl).build()
            return chain.proceed(newRequest)
        }

        // GET requests, requests without a body and URLs that do not contain the base URL skip to
        // the plain proceed at the end.
        if (request.method.equals("POST", false) && request.body != null && url.toString().contains(NetworkConfig.instance.baseUrl)) {
            val urlStr = url.encodedPath
            val hostName = url.host
            if (urlStr.contains("/api/deviceLog")) {
                return chain.proceed(request)
            }
            if (urlStr.contains("as.dun.163.com")) {
                return chain.proceed(request)
            }
            val body = request.body
            val requestContent = body?.run { readBody(this) }

            if (requestContent.isNullOrBlank()) {
                return chain.proceed(request)
            }

            // The same key encrypts the request and decrypts the response below.
            val key = BaseApplication.application.createAppRouter().secretKey
            val encryptStr = Base64Utils.encrypt(requestContent, key)
            val newRequest = request.newBuilder()
            val newRequestBody = encryptStr
                .toRequestBody("application/json;charset=utf-8".toMediaType())
            newRequest.method(request.method, newRequestBody)
            val response = chain.proceed(newRequest.build())
            val responseBody = response.body
            // string() consumes the body, so the response has to be rebuilt with the decrypted
            // text.
            val bodyContent = response.body?.string()
            responseBody?.close()
            // 解密失败或结果为空时保留原始响应内容
            val desBody = bodyContent?.run {
                if (bodyContent.isNullOrEmpty()) ""
                else Base64Utils.decrypt(bodyContent, key)
                    ?.takeIf { it.isNotEmpty() }
                    ?: bodyContent
            } ?: ""

            val newResponse = response.newBuilder().body(
                desBody.toResponseBody(
                    responseBody?.contentType()
                )
            ).build()
            return newResponse
        }
        return chain.proceed(request)
    }
}
