/*
 * Sends one emoticon id to a chat endpoint and emits the parsed status response once per
 * collection. The id is placed in a JSON array and wrapped by the repository under "requestParam".
 * The request is then posted with the global interceptor applied, executed synchronously and
 * converted with the request's own converter. Each collection repeats the request, and errors
 * surface to the collector instead of being emitted.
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

internal class ChatRepositoryMoveLikeEmotionToFrontClosure(
    private val id: Int,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val moveLikePayload = JSONObject().apply {
            // Wrapped in a one-element array so the body matches the array-valued "ids" shape used
            // by the multi-id move.
            put("ids", org.json.JSONArray().put(id))
        }
        val request = HttpManager.ChatApi.instance.run {
            val wrappedParam = repository.wrapRequestParam("requestParam", moveLikePayload)
            Net.post(HttpManager.instance.buildChatPath(119)).apply {
                body = HttpManager.instance.toJsonRequestBody(wrappedParam)
                NetConfig.requestInterceptor?.interceptor(this)
            }
        }
        // Records the expected response type on the request builder
        request.okHttpRequest.setKType(typeOf<GamResponse<Empty>>())
        val httpRequest = request.buildRequest()
        // The call is synchronous and holds the collecting thread until the server answers or
        // OkHttp times out.
        val rawResponse = request.okHttpClient.newCall(httpRequest).execute()
        val response = try {
            // Converts the body with the converter attached to the request
            rawResponse.request.converter()
                .onConvert<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, rawResponse) as GamResponse<Empty>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            // A NetException already describes the network or response failure, so it passes
            // through unwrapped instead of becoming a ConvertException.
            throw e
        } catch (e: Throwable) {
            throw ConvertException(rawResponse, "An unexpected error occurred in the converter", e)
        }
        // Emits exactly once. If the collector throws, that exception propagates out of invoke.
        collector.emit(response)
    }
}
