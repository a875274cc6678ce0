/*
 * Builds a suspending FlowCollector function that posts a kick request with the target user id and
 * party id, then emits exactly one decoded GamResponse<Empty>. In invoke, the JSON payload is
 * wrapped by repo.wrapRequestParam and set as the body. The global interceptor then adjusts the
 * request, OkHttp executes it, and the converter attached to the request decodes the response.
 * Nothing is emitted if sending or converting throws.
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

internal class RoomRepoKickOutOfRoomEventV3Closure(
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
        val request = Net.post(HttpManager.apiUrl(52))
        request.body = HttpManager.jsonBody(wrapped)
        // This runs before buildRequest so that whatever the interceptor changes is in the sent
        // request. It is skipped when no interceptor is configured.
        NetConfig.requestInterceptor?.interceptor(request)
        // The converter looks up this type through response.request, so it must be set before
        // building.
        request.okHttpRequest.setKType(typeOf<GamResponse<Empty>>())
        val okRequest = request.buildRequest()
        // Exceptions thrown by execute are outside the try and propagate unwrapped.
        val response = request.okHttpClient.newCall(okRequest).execute()
        val result = try {
            response.request.converter()
                .onConvert<GamResponse<Empty>>(typeOf<GamResponse<Empty>>().javaType, response) as GamResponse<Empty>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Cancellation and NetException are rethrown as they are, while any other converter
            // failure becomes a ConvertException that keeps the response.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(result)
    }
}
