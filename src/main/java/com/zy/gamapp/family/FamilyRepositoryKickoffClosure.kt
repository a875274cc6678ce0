/*
 * Builds a body holding userId, wraps it under "requestParam", posts it to the live path built
 * from 221 and emits the single converted GamResponse<Empty>. The OkHttp call uses execute(),
 * which blocks the collecting thread until the response arrives. Nothing is emitted when the call
 * or the conversion throws.
 */
package com.zy.gamapp.family

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class FamilyRepositoryKickoffClosure(
    private val userId: String,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val jsonBody = JSONObject().apply {
            // For userId "77" the inner body is {"userId":"77"} before wrapping.
            put("userId", userId)
        }

        val result = with(HttpManager.LiveApi) {
            // 构建参数对应的请求Map
            val requestParam = repository.wrapRequestParam("requestParam", jsonBody)
            val url = HttpManager.buildLivePath(221)
            val netRequest = Net.post(url)
            netRequest.body = HttpManager.toJsonRequestBody(requestParam)
            NetConfig.requestInterceptor?.interceptor(netRequest)
            setKType(netRequest.okHttpRequest, typeOf<GamResponse<Empty>>())
            val okHttpRequest = netRequest.buildRequest()
            // This code checks no status itself; the converter alone decides whether the response
            // becomes a GamResponse or an exception.
            val response = netRequest.okHttpClient.newCall(okHttpRequest).execute()
            // 用请求绑定的转换器解析响应
            try {
                // The as-cast repeats the declared type. A ClassCastException here would fall into
                // the Throwable branch and be wrapped.
                converter(response.request).onConvert<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, response) as GamResponse<Empty>
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
        collector.emit(result)
    }
}
