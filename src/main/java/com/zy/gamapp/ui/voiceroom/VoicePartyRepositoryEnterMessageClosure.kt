/*
 * Reports that the user entered a voice room by posting the room, the join source and the
 * referring user. It then emits the server's reply, whose payload type is Empty. Each collection
 * sends one request, and a thrown exception propagates instead of emitting anything.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** Flow body that reports entering a voice room. */
internal class VoicePartyRepositoryEnterMessageClosure(
    private val roomId: String,
    private val joinSource: Int,
    private val sourceUserId: String,
    private val repository: VoicePartyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        // All three values are sent unchanged. joinSource stays a JSON number, and sourceUserId is
        // sent as given even when empty.
        val voiceReqDto = JSONObject()
            .put("roomId", roomId)
            .put("joinSource", joinSource)
            .put("sourceUserId", sourceUserId)
        collector.emit(
            Net.post(HttpManager.buildPath(132))
                .apply {
                    body = HttpManager.toJsonRequestBody(repository.wrapRequestParam("voiceReqDto", voiceReqDto))
                }
                .execute<GamResponse<Empty>>()
        )
    }
}
