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
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** Sends the delete-emoticon request for the given ids and emits the parsed response. */
internal class ChatRepositoryDeleteEmoticonClosure(
    private val ids: List<Int>,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    /**
     * The request is built and executed blocking inside the collector, so collection needs a
     * background dispatcher.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val params = JSONObject()
        // The list goes in as the "ids" array; an empty list still sends the request.
        params.put("ids", org.json.JSONArray(ids))
        val requestParam = repository.wrapRequestParam("requestParam", params)
        val request = Net.post(HttpManager.buildChatPath(118))
        request.body = HttpManager.toJsonRequestBody(requestParam)
        NetConfig.requestInterceptor?.interceptor(request)
        setKType(request.okHttpRequest, typeOf<GamResponse<Empty>>())
        val okHttpRequest = request.buildRequest()
        val response = request.okHttpClient.newCall(okHttpRequest).execute()
        // Convert the raw response with the converter attached to the request
        val data = try {
            converter(response.request)
                .onConvert<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, response) as GamResponse<Empty>
        } catch (e: CancellationException) {
            // Rethrown as is so cancellation is not reported as a conversion error.
            throw e
        } catch (e: NetException) {
            // Network errors keep their own type rather than being wrapped as conversion failures.
            throw e
        } catch (e: Throwable) {
            // Unexpected converter errors are wrapped together with the response for the caller.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(data)
    }
}
