// Stand-in for Net (com.drake.net.interceptor.NetOkHttpInterceptor): counts the bytes of a response body as they are read and reports them to the request's download listeners.
package com.drake.net.interceptor

import android.os.SystemClock
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.request.DownloadListeners
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Only response bodies are wrapped here, for download progress. Net's own interceptor also wraps
 * request bodies to report upload progress.
 */
object NetOkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val listeners = response.request.tag(DownloadListeners::class.java)?.list
        val body = response.body
        if (listeners.isNullOrEmpty() || body == null) return response
        return response.newBuilder().body(ProgressResponseBody(body, listeners)).build()
    }
}

/** This client, with [NetOkHttpInterceptor] added when it lacks one. */
fun OkHttpClient.withNetInterceptor(): OkHttpClient =
    if (interceptors.any { it is NetOkHttpInterceptor }) this else newBuilder().addInterceptor(NetOkHttpInterceptor).build()

private class ProgressResponseBody(
    private val body: ResponseBody,
    private val listeners: Collection<ProgressListener>,
) : ResponseBody() {
    private val progress = Progress().apply { totalByteCount = body.contentLength() }

    private val source: BufferedSource by lazy {
        object : ForwardingSource(body.source()) {
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                if (progress.finish) return read
                if (read == -1L) progress.finish = true else progress.currentByteCount += read
                val now = SystemClock.elapsedRealtime()
                for (listener in listeners) {
                    if (progress.finish || now - listener.elapsedTime >= listener.interval) {
                        listener.elapsedTime = now
                        listener.onProgress(progress)
                    }
                }
                return read
            }
        }.buffer()
    }

    override fun contentType() = body.contentType()
    override fun contentLength() = body.contentLength()
    override fun source(): BufferedSource = source
}
