/*
 * Sends one POST that ends a voice party and emits the server's reply into the flow. The class is
 * itself the suspending flow body, so each collection runs the request once. It builds a JSON DTO,
 * has the repository wrap it, and emits the parsed GamResponse. If execute throws, nothing is
 * emitted and the exception reaches the collector.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** Flow body that ends a voice party and emits the server's room info. */
internal class VoicePartyRepositoryEndPartyClosure(
    private val partyId: Long,
    private val roomId: String,
    private val anchorId: String,
    private val repository: VoicePartyRepository
) : suspend (FlowCollector<GamResponse<VoiceRoomInfo>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<VoiceRoomInfo>>) {
        // partyBiz is always the fixed value "yuliao". The other three fields come straight from
        // the constructor, with anchorId sent as partyOwner.
        val voiceReqDto = JSONObject()
            .put("partyBiz", "yuliao")
            .put("id", partyId)
            .put("roomId", roomId)
            .put("partyOwner", anchorId)
        collector.emit(
            Net.post(HttpManager.buildPath(111))
                .apply {
                    // The repository nests the DTO under the key "voiceReqDto" before it becomes
                    // the JSON body.
                    body = HttpManager.toJsonRequestBody(repository.wrapRequestParam("voiceReqDto", voiceReqDto))
                }
                .execute<GamResponse<VoiceRoomInfo>>()
        )
    }
}
