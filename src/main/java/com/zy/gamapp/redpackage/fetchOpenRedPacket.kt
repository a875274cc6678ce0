/*
 * Builds a cold Flow that posts a red packet's id to an API endpoint and emits the converted
 * GamResponse<OpenRedPacket>. Nothing is sent until the flow is collected, and each collection
 * sends a new request. OkHttp's execute blocks the collecting coroutine's thread, so the
 * collector's dispatcher decides where the call runs.
 */
package com.zy.gamapp.redpackage

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zy.gamapp.family.OpenRedPacket
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

@OptIn(ExperimentalStdlibApi::class)
fun RedPacketRepository.openRedPacket(
    id: Int
): Flow<GamResponse<OpenRedPacket>> = flow {
    val requestParam = JSONObject().apply {
        put("id", id)
    }
    val body = wrapRequestParam("requestParam", requestParam)

    val request = Net.post(HttpManager.getApiUrl(223))
    request.body = HttpManager.createRequestBody(body)
    NetConfig.requestInterceptor?.interceptor(request)
    // Tags the OkHttp request with the expected result type before it is built, so the built
    // request carries that tag to the converter taken from response.request.
    request.okHttpRequest.setKType(typeOf<GamResponse<OpenRedPacket>>())
    val okHttpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(okHttpRequest).execute()

    // Convert the response body into the typed result; unexpected converter failures are wrapped
    val result = try {
        response.request.converter()
            .onConvert<GamResponse<OpenRedPacket>>(typeOf<GamResponse<OpenRedPacket>>().javaType, response) as GamResponse<OpenRedPacket>
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, "An unexpected error occurred in the converter", e)
    }
    emit(result)
}
