/*
 * Posts a request that changes one user's role in a voice party and emits the server's reply as
 * the single value of a flow. Implementing the suspend function type lets an instance serve as a
 * flow body.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class RoomRepoChangeUserRoleClosure(
    private val partyId: Long,
    private val userId: String,
    private val ownerId: String,
    private val type: Int,
    private val repo: RoomRepo,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val requestBody = JSONObject()
        // The room id is derived from the party id: partyId 42 gives "VOICE_42".
        requestBody.put("roomId", "VOICE_$partyId")
        requestBody.put("toUid", userId)
        requestBody.put("partyOwner", ownerId)
        requestBody.put("type", type)
        val paramBody = repo.wrapRequestParam("voiceReqDto", requestBody)
        val request = Net.post(HttpManager.instance.apiUrl(131))
        request.body = HttpManager.instance.createRequestBody(paramBody)
        val response = request.execute<GamResponse<Empty>>()
        collector.emit(response)
    }
}
