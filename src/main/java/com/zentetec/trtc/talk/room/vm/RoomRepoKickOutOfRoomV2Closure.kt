/*
 * Builds a suspending FlowCollector function that removes a user, identified by user id and party
 * id, through a kick request and emits one GamResponse<Empty>. The payload goes through
 * repo.wrapRequestParam, becomes the JSON body, passes the optional global interceptor, and is
 * executed on the caller's thread. The converter tied to the request then turns the response into
 * the emitted value.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException

internal class RoomRepoKickOutOfRoomV2Closure(
    private val userId: String,
    private val partyId: Long,
    private val repo: RoomRepo,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    // Sends the kick request synchronously and emits the converted response.
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val reqData = JSONObject()
        reqData.put("toUid", userId)
        reqData.put("partyId", partyId)
        val wrapped = repo.wrapRequestParam("voiceReqDto", reqData)
        val request = Net.post(HttpManager.apiUrl(35))
        request.body = HttpManager.jsonBody(wrapped)
        // The interceptor must run before buildRequest, because edits made after building would
        // not reach the sent call.
        NetConfig.requestInterceptor?.interceptor(request)
        // Setting the target type here is what lets the converter decode GamResponse<Empty> from
        // response.request later.
        request.okHttpRequest.setKType(typeOf<GamResponse<Empty>>())
        val okRequest = request.buildRequest()
        // Failures from execute escape the try below, so they reach the collector's caller
        // unwrapped.
        val response = request.okHttpClient.newCall(okRequest).execute()
        val result = try {
            response.request.converter()
                .onConvert<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, response) as GamResponse<Empty>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Only unexpected converter errors are wrapped, while cancellation and NetException
            // keep their own types for callers that check them.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(result)
    }
}
