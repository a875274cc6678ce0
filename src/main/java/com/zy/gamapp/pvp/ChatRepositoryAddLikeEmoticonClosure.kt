/*
 * Sends one POST to chat path 117 carrying md5 and gif, then emits the converted reply to the flow
 * collector. The two values go into a JSON object, which the repository wraps under the
 * "requestParam" key. That result becomes the JSON body, the global interceptor may adjust the
 * request, and the expected response type is attached before the call runs. Converter failures
 * other than cancellation and library errors are wrapped in ConvertException.
 */
package com.zy.gamapp.pvp

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.tencent.qcloud.tim.uikit.component.face.EmoticonWrapper
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** Sends the add-like-emoticon request and emits the parsed response. */
internal class ChatRepositoryAddLikeEmoticonClosure(
    private val md5: String,
    private val gif: String,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<EmoticonWrapper>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<EmoticonWrapper>>) {
        val params = JSONObject()
        params.put("md5", md5)
        params.put("gif", gif)
        val requestParam = repository.wrapRequestParam("requestParam", params)
        val request = Net.post(HttpManager.buildChatPath(117))
        request.body = HttpManager.toJsonRequestBody(requestParam)
        NetConfig.requestInterceptor?.interceptor(request)
        setKType(request.okHttpRequest, typeOf<GamResponse<EmoticonWrapper>>())
        val okHttpRequest = request.buildRequest()
        // execute() is synchronous, so this blocks whichever thread collects the flow until the
        // reply arrives.
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        // Convert the raw response with the converter attached to the request
        val data = try {
            converter(response.request)
                .onConvert<GamResponse<EmoticonWrapper>>(typeOf<GamResponse<EmoticonWrapper>>().javaType, response) as GamResponse<EmoticonWrapper>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Wrapping keeps the response attached to the error for callers.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        // One value is emitted per collection.
        collector.emit(data)
    }
}
