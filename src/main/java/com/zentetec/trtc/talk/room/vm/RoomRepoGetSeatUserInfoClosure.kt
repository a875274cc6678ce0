/*
 * Fetches seat data for a single id and emits the reply, converted to GamResponse<Seats>, to a
 * flow collector. The id is sent under the "voicePartyInfo" wrapper to the endpoint from
 * buildPath(24). Unlike the room-id requests, it assigns no OkHttp client, so the call runs on
 * whatever client the request already holds. One call and one emission happen per invocation.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zentetec.trtc.talk.room.bean.Seats
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class RoomRepoGetSeatUserInfoClosure(
    private val id: String,
    private val repo: RoomRepo
) : suspend (FlowCollector<GamResponse<Seats>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Seats>>) {

        val params = JSONObject().apply {
            put("id", id)
        }
        // The wrapper key here is "voicePartyInfo" rather than "voiceReqDto", so the server sees a
        // different envelope for this request.
        val requestBody = repo.wrapRequestParam("voicePartyInfo", params)
        val request = Net.post(HttpManager.buildPath(24))
        request.body = HttpManager.toJsonRequestBody(requestBody)
        NetConfig.requestInterceptor?.interceptor(request)
        // Tag the request with the expected response type for the converter
        request.okHttpRequest.setKType(typeOf<GamResponse<Seats>>())
        val okRequest = request.buildRequest()
        // okHttpClient is not assigned before this line, so it is the request's existing client
        // that creates the call.
        val okCall = request.okHttpClient.newCall(okRequest)
        val okResponse = okCall.execute()
        val converted = try {
            okResponse.request.converter()
                .onConvert<GamResponse<Seats>>(typeOf<GamResponse<Seats>>().javaType, okResponse) as GamResponse<Seats>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(okResponse, "An unexpected error occurred in the converter", e)
        }

        collector.emit(converted)
    }
}
