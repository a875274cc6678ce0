/*
 * Builds a suspending FlowCollector function that asks for an admin removal of a user from a seat
 * and emits one GamResponse<Applies>. The JSON payload holds the room id, the seat index as
 * currMicIndex, an opType of off_manage and the target user id, and is wrapped by
 * repo.wrapRequestParam. Unlike a plain kick, the request swaps in the client from
 * HttpManager.requestSetting before the interceptor runs and the call executes.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.NetConfig
import com.drake.net.Net
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.zentetec.trtc.talk.room.bean.Applies
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException

internal class RoomRepoKickUserOffSeatByAdminClosure(
    private val roomId: String,
    private val seatIndex: Int,
    private val userId: String,
    private val repo: RoomRepo,
) : suspend (FlowCollector<GamResponse<Applies>>) -> Unit {

    // Sends the seat kick request synchronously and emits the converted response.
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<Applies>>) {
        val reqData = JSONObject()
        reqData.put("roomId", roomId)
        reqData.put("currMicIndex", seatIndex)
        reqData.put("opType", "off_manage")
        reqData.put("targetUserId", userId)
        val wrapped = repo.wrapRequestParam("voiceReqDto", reqData)
        val request = Net.post(HttpManager.apiUrl(154))
        // The client is replaced before execution because the call below is made on
        // request.okHttpClient, so the new client's settings apply to it.
        request.okHttpClient = HttpManager.requestSetting()
        request.body = HttpManager.jsonBody(wrapped)
        // The interceptor runs after the client swap and before buildRequest, so its edits are
        // kept.
        NetConfig.requestInterceptor?.interceptor(request)
        // This tells the converter to decode into GamResponse<Applies> when it reads the type from
        // the response's request.
        request.okHttpRequest.setKType(typeOf<GamResponse<Applies>>())
        val okRequest = request.buildRequest()
        // This blocks until the server replies, and network errors propagate unwrapped because
        // they are outside the try.
        val response = request.okHttpClient.newCall(okRequest).execute()
        val result = try {
            response.request.converter()
                .onConvert<GamResponse<Applies>>(typeOf<GamResponse<Applies>>().javaType, response) as GamResponse<Applies>
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            // Any converter failure other than cancellation or NetException becomes a
            // ConvertException that carries the response.
            throw ConvertException(response, "An unexpected error occurred in the converter", e)
        }
        collector.emit(result)
    }
}
