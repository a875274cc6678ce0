/*
 * Posts a request for a finished party's voice-room data and emits the parsed response into the
 * flow. The request carries only the room id, which is built from the party id. Each collection of
 * the flow sends one request and emits one response.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** Flow body that requests the end-of-party data for the party's voice room. */
internal class VoicePartyRepositoryEndPartyDataClosure(
    private val partyId: Long,
    private val repository: VoicePartyRepository
) : suspend (FlowCollector<GamResponse<VoiceRoomInfo>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<VoiceRoomInfo>>) {
        // The room id is derived rather than passed in: partyId 42 gives "VOICE_42".
        val voiceReqDto = JSONObject().put("roomId", "VOICE_$partyId")
        collector.emit(
            Net.post(HttpManager.buildPath(133))
                .apply {
                    // This uses the same "voiceReqDto" wrapping as the other voice-party requests.
                    body = HttpManager.toJsonRequestBody(repository.wrapRequestParam("voiceReqDto", voiceReqDto))
                }
                .execute<GamResponse<VoiceRoomInfo>>()
        )
    }
}
