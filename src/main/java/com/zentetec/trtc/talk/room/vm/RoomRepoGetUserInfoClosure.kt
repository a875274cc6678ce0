/*
 * Requests user records for a party and emits the reply, converted to GamResponse<ApplyEntity>, to
 * a flow collector. The party id is sent both as a number and inside a derived room id string,
 * together with a fixed business tag. The request is wrapped under "voiceReqDto" and posted to the
 * endpoint from buildPath(145) on the request's existing client. Each invocation emits one
 * converted value.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.request.converter
import com.drake.net.request.setKType
import com.drake.net.Net
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.zentetec.trtc.talk.room.bean.ApplyEntity
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

internal class RoomRepoGetUserInfoClosure(
    private val userIds: String,
    private val partyId: Long,
    private val repo: RoomRepo
) : suspend (FlowCollector<GamResponse<ApplyEntity>>) -> Unit {

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(collector: FlowCollector<GamResponse<ApplyEntity>>) {

        val params = JSONObject().apply {
            // userIds is sent as one string under "userIdList" and is not split into a JSON array.
            put("userIdList", userIds)
            put("partyId", partyId)
            // The room id is derived by prefixing the party id, so partyId 42 yields "VOICE_42".
            put("roomId", "VOICE_$partyId")
            put("partyBiz", "yuliao")
        }
        val requestBody = repo.wrapRequestParam("voiceReqDto", params)
        val request = Net.post(HttpManager.buildPath(145))
        request.body = HttpManager.toJsonRequestBody(requestBody)
        // Running the interceptor before buildRequest lets it alter the request after all four
        // parameters are in the body.
        NetConfig.requestInterceptor?.interceptor(request)
        // Tag the request with the expected response type for the converter
        request.okHttpRequest.setKType(typeOf<GamResponse<ApplyEntity>>())
        val okRequest = request.buildRequest()
        val okCall = request.okHttpClient.newCall(okRequest)
        val okResponse = okCall.execute()
        // Only CancellationException and NetException escape untouched. Any other failure becomes
        // a ConvertException that carries okResponse for inspection.
        val converted = try {
            okResponse.request.converter()
                .onConvert<GamResponse<ApplyEntity>>(typeOf<GamResponse<ApplyEntity>>().javaType, okResponse) as GamResponse<ApplyEntity>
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
