/*
 * Sends a party-interest request for one party owner and party to voice endpoint 36 and emits the
 * parsed response to the collector. The owner id, party id and interest type are wrapped by the
 * repository under "voiceReqDto" before the post.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class VoicePartyRepositoryLikeSomeOneClosure(
    private val userId: String,
    private val partyId: Long,
    private val interestType: Int,
    private val repository: VoicePartyRepository,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val model = JSONObject()
        model.put("partyOwner", userId)
        model.put("partyId", partyId)
        model.put("interestType", interestType)
        val content = repository.wrapRequestParam("voiceReqDto", model)
        val request = Net.post(HttpManager.voiceApiUrl(36))
        request.body = HttpManager.jsonBody(content)
        // The request runs inside this suspending call. If execute throws, emit is never reached
        // and the collector gets nothing.
        val result = request.execute<GamResponse<Empty>>()
        collector.emit(result)
    }
}
