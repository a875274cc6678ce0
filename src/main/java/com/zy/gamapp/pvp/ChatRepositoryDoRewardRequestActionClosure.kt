/*
 * Turns a caller-supplied JSON string into a reward request, posts it to common path 169 and emits
 * the reply converted to a lucky-bag response. The parameters are wrapped under the "params" key,
 * and the path comes from buildCommonPath rather than the chat path builder. The call runs
 * synchronously on the collecting thread. Converter errors other than cancellation and library
 * errors are rethrown as ConvertException.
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

/** Sends the reward request built from a JSON parameter string and emits the parsed response. */
internal class ChatRepositoryDoRewardRequestActionClosure(
    private val params: String,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<LuckyBagEvent>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<LuckyBagEvent>>) {
        // A malformed string throws JSONException here, before any request is built or sent.
        val paramsJson = JSONObject(params)
        val requestParam = repository.wrapRequestParam("params", paramsJson)
        val request = Net.post(HttpManager.buildCommonPath(169))
        request.body = HttpManager.toJsonRequestBody(requestParam)
        NetConfig.requestInterceptor?.interceptor(request)
        setKType(request.okHttpRequest, typeOf<GamResponse<LuckyBagEvent>>())
        val okHttpRequest = request.buildRequest()
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        // Convert the raw response with the converter attached to the request
        val data = try {
            converter(response.request)
                .onConvert<GamResponse<LuckyBagEvent>>(typeOf<GamResponse<LuckyBagEvent>>().javaType, response) as GamResponse<LuckyBagEvent>
        } catch (e: CancellationException) {
            // Cancellation and the library's own exceptions pass through unwrapped, so their type
            // is kept.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(data)
    }
}
