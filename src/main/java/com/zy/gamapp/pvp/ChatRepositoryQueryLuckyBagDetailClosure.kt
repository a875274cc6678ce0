/*
 * Loads lucky-bag details for a sender and receiver pair and emits the parsed LuckyBagEvent reply
 * into a flow. Unlike the two chat queries, it posts to HttpManager.imApiUrl, with the id map
 * wrapped by the repository under "sendIM". Conversion uses the converter stored on the executed
 * request, with the GamResponse type tagged in advance.
 */
package com.zy.gamapp.pvp

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tencent.qcloud.tim.uikit.modules.message.LuckyBagEvent
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 查询红包详情
 */
internal class ChatRepositoryQueryLuckyBagDetailClosure(
    private val fromUserId: String,
    private val toUserId: String,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<LuckyBagEvent>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<LuckyBagEvent>>) {
        val param = JSONObject().apply {
            put("formUserId", fromUserId)
            put("toUserId", toUserId)
        }
        val requestParam = repository.wrapRequestParam("sendIM", param)
        val request = Net.post(HttpManager.imApiUrl(112))
        request.body = HttpManager.jsonBody(requestParam)
        NetConfig.requestInterceptor?.interceptor(request)
        // The type is tagged on the builder before buildRequest, so the built request carries it
        // when the converter runs.
        request.okHttpRequest.setKType(typeOf<GamResponse<LuckyBagEvent>>())
        // 同步执行请求并用请求上的转换器解析结果
        val okHttpRequest = request.buildRequest()
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        val result = try {
            val converted: Any? = response.request.converter()
                .onConvert(typeOf<GamResponse<LuckyBagEvent>>().javaType, response)
            converted as GamResponse<LuckyBagEvent>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(result)
    }
}
