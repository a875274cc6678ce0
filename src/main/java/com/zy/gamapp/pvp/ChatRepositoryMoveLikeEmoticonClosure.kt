/*
 * Sends a list of emoticon ids to a chat endpoint and emits the parsed response, which carries
 * only status and no data. Each collection runs the same steps in order: build the payload, wrap
 * it through the repository under the "requestParam" key, POST it, apply the interceptor, make the
 * synchronous call, convert the body and emit once. Nothing is retried, and a failed call or
 * conversion ends the flow with an exception.
 */
package com.zy.gamapp.pvp

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class ChatRepositoryMoveLikeEmoticonClosure(
    private val ids: List<Int>,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        // The whole list goes under "ids" as an array; an empty list is still sent, with no local
        // check.
        val moveLikePayload = JSONObject().apply { put("ids", org.json.JSONArray(ids)) }
        val request = HttpManager.ChatApi.instance.run {
            val wrappedParam = repository.wrapRequestParam("requestParam", moveLikePayload)
            Net.post(HttpManager.instance.buildChatPath(122)).apply {
                body = HttpManager.instance.toJsonRequestBody(wrappedParam)
                // The interceptor runs after the body is assigned, so it sees the final body. If
                // no interceptor is configured, this step is skipped.
                NetConfig.requestInterceptor?.interceptor(this)
            }
        }
        // Records the expected response type on the request builder
        request.okHttpRequest.setKType(typeOf<GamResponse<Empty>>())
        // buildRequest must come after setKType so that the built request carries the type tag the
        // converter relies on.
        val httpRequest = request.buildRequest()
        val rawResponse = request.okHttpClient.newCall(httpRequest).execute()
        val response = try {
            // Converts the body with the converter attached to the request
            rawResponse.request.converter()
                .onConvert<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, rawResponse) as GamResponse<Empty>
        } catch (e: CancellationException) {
            // Cancellation is rethrown unchanged so that a cancelled coroutine is not reported as
            // a conversion error.
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(rawResponse, "An unexpected error occurred in the converter", e)
        }
        collector.emit(response)
    }
}
