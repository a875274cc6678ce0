/*
 * Posts userId, wrapped under the key "requestParam", to the live path built from 237 and emits
 * the converted GamResponse<Empty> once. The steps run in a fixed order: body, global interceptor,
 * response type tag, build, blocking execute, then conversion by the converter bound to the built
 * request. Any exception ends the flow before emit.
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

internal class FamilyRepositoryInviteJoinClosure(
    private val userId: String,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val jsonBody = JSONObject().apply {
            // userId is sent as the string it was given, so "1001" becomes {"toUserId":"1001"}.
            put("toUserId", userId)
        }

        val result = with(HttpManager.LiveApi) {
            // 构建参数对应的请求Map
            val requestParam = repository.wrapRequestParam("requestParam", jsonBody)
            val url = HttpManager.buildLivePath(237)
            val netRequest = Net.post(url)
            netRequest.body = HttpManager.toJsonRequestBody(requestParam)
            NetConfig.requestInterceptor?.interceptor(netRequest)
            // The type tag must be set before buildRequest so that the built request, read back
            // through response.request, carries it to the converter.
            setKType(netRequest.okHttpRequest, typeOf<GamResponse<Empty>>())
            val okHttpRequest = netRequest.buildRequest()
            val response = netRequest.okHttpClient.newCall(okHttpRequest).execute()
            // 用请求绑定的转换器解析响应
            try {
                converter(response.request).onConvert<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, response) as GamResponse<Empty>
            } catch (e: CancellationException) {
                throw e
            } catch (e: NetException) {
                throw e
            } catch (e: Throwable) {
                throw ConvertException(response, "An unexpected error occurred in the converter", e)
            }
        }
        // This line is reached only when conversion succeeded, so exactly one value of the
        // expected type is emitted.
        collector.emit(result)
    }
}
