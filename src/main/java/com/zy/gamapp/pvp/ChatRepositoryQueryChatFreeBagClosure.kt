/*
 * Queries the free-gift state between the current user and toUserId and emits the parsed reply
 * into a flow. The JSON body holds both user ids. The repository wraps it under the key "sendIM",
 * and it is posted synchronously through the Net/OkHttp client. The converter attached to the
 * request then turns the response into a GamResponse. Each collection of the flow sends one
 * request and emits its single result.
 */
package com.zy.gamapp.pvp

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBagResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 查询聊天免费礼物状态，并将结果发射到 Flow
 */
internal class ChatRepositoryQueryChatFreeBagClosure(
    private val toUserId: String,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<FreeBagResponse>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<FreeBagResponse>>) {
        val imReceiveFreeGift = JSONObject().apply {
            put("toUserId", toUserId)
            // The sender id is read from the logged-in UserInfo singleton when the flow is
            // collected, not when the closure is constructed.
            put("formUserId", UserInfo.getInstance().userId)
        }
        val requestParam = repository.wrapRequestParam("sendIM", imReceiveFreeGift)
        val request = Net.post(HttpManager.chatApiUrl(115))
        request.body = HttpManager.jsonBody(requestParam)
        // This runs after the body is set, so the global interceptor, when one is configured, sees
        // the complete request.
        NetConfig.requestInterceptor?.interceptor(request)
        request.okHttpRequest.setKType(typeOf<GamResponse<FreeBagResponse>>())
        // 同步执行请求并用请求上的转换器解析结果
        val okHttpRequest = request.buildRequest()
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        val result = try {
            val converted: Any? = response.request.converter()
                .onConvert(typeOf<GamResponse<FreeBagResponse>>().javaType, response)
            converted as GamResponse<FreeBagResponse>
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
