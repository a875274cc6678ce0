/*
 * Configures the OkHttpClient.Builder when invoked: 30-second connect, read and write timeouts, a
 * disk cache in the app cache directory, a common-header interceptor, an encrypt interceptor and
 * the response converter. Body logging and certificate trust are added only when
 * NetworkConfig.testMode is true.
 */
package com.zy.gamapp.network

import android.content.Context
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.trustSSLCertificate
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

// OkHttp 客户端配置
class HttpManagerInitialize1(private val context: Context) : (OkHttpClient.Builder) -> Unit {
    override fun invoke(p1: OkHttpClient.Builder) {
        p1.apply {
            // ✅ 设置超时时间
            connectTimeout(30, TimeUnit.SECONDS)  // 连接超时
            readTimeout(30, TimeUnit.SECONDS)     // 读取超时
            writeTimeout(30, TimeUnit.SECONDS)    // 写入超时
            
            // 设置 HTTP 缓存
            val cacheDir = context.cacheDir
            // 128 * 1024 * 1024 = 134,217,728 bytes, which still fits in an Int before toLong.
            val maxSize = 128 * 1024 * 1024  // 128MB
            cache(Cache(cacheDir, maxSize.toLong()))
            val instance = NetworkConfig

            setDebug(instance.testMode)
            
            // ✅ 添加 HTTP 日志拦截器，记录请求响应详细信息
            val logger = HttpManager.PrettyLogger()
            val loggingInterceptor = HttpLoggingInterceptor(logger).apply {
                // 设置日志级别：BODY 会记录请求头和请求体
                level = HttpLoggingInterceptor.Level.BODY
            }
            // Interceptors run in the order added, so in test mode the logger sees the request
            // after CommonHeaderInterceptor and before EncryptInterceptor.
            addInterceptor(CommonHeaderInterceptor())
            if (instance.testMode){
                addInterceptor(loggingInterceptor)
            }
            if (instance.testMode){
                trustSSLCertificate()
            }
            addInterceptor(EncryptInterceptor())
            setConverter(HttpManager.ResponseConverter)
        }
    }
}
