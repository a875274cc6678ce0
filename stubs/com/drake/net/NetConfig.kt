// Stand-in for Net (com.drake.net.NetConfig): the shared host, OkHttp client, converter and request hook.
package com.drake.net

import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.NetOkHttpInterceptor
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.interceptor.withNetInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    lateinit var app: Context
    /** Prefix of every relative request path. */
    var host: String = ""
    /** Set clients get the interceptor that reports download progress. */
    var okHttpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(NetOkHttpInterceptor).build()
        set(value) {
            field = value.withNetInterceptor()
        }
    /** When true, failures of requests sent in a scope are logged under [TAG]. */
    var debug = false
    const val TAG = "NET_LOG"
    /** Run on each request before it is built, when set. */
    var requestInterceptor: RequestInterceptor? = null
    /** Used by requests that set no converter of their own. */
    var converter: NetConverter = NetConverter.DEFAULT

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext ?: context
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
