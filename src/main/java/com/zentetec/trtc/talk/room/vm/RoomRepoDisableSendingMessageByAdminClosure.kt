/*
 * Asks the server to mute a user in a party for a given number of seconds, and emits the single
 * reply into the collecting flow. The repo wraps the JSON fields under "voiceReqDto" before they
 * are posted to the endpoint that apiUrl selects.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class RoomRepoDisableSendingMessageByAdminClosure(
    private val roomId: String,
    private val ownerId: String,
    private val seconds: Int,
    private val userId: String,
    private val partyId: Long,
    private val type: Int,
    private val repo: RoomRepo,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val requestBody = JSONObject()
        requestBody.put("roomId", roomId)
        requestBody.put("partyOwner", ownerId)
        requestBody.put("muteTime", seconds)
        requestBody.put("toUid", userId)  //被禁言的用户uid
        requestBody.put("partyId", partyId)
        requestBody.put("type", type)
        val paramBody = repo.wrapRequestParam("voiceReqDto", requestBody)
        val request = Net.post(HttpManager.instance.apiUrl(120))
        request.body = HttpManager.instance.createRequestBody(paramBody)
        // If execute throws, the exception leaves invoke and nothing is emitted; on success
        // exactly one response is emitted.
        val response = request.execute<GamResponse<Empty>>()
        collector.emit(response)
    }
}
