/*
 * Each call builds a new OkHttpClient with 8-second connect and read timeouts and adds
 * interceptors in a fixed order: common headers, body logging in test mode only, then
 * EncryptInterceptor.
 */
package com.zy.gamapp.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object HttpManagerShortTimeOkHttpClientClosure2 : () -> OkHttpClient {
    override operator fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
        val loggingInterceptor = HttpLoggingInterceptor(HttpManager.PrettyLogger())
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        builder.addInterceptor(CommonHeaderInterceptor())
        if (NetworkConfig.testMode) {
            builder.addInterceptor(loggingInterceptor)
        }
        // Added last, so the logging interceptor, when present, sees each request before this one
        // runs.
        builder.addInterceptor(EncryptInterceptor())
        return builder.build()
    }
}
