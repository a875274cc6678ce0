/*
 * Queries a voice room's status for one party id and emits the typed reply into a flow collector;
 * each time this suspend function value is called, it builds the JSON, wraps it, posts it and
 * emits once.
 */
package com.zy.gamapp.pvp

import com.drake.net.Net
import com.tencent.qcloud.tim.uikit.component.face.VoiceRoomStatus
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 查询语音房状态。
 */
internal class ChatRepositoryQueryVoiceRoomStatusClosure(
    private val partyId: Long,
    private val repository: ChatRepository,
) : suspend (FlowCollector<GamResponse<VoiceRoomStatus>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<VoiceRoomStatus>>) {
        val json = JSONObject().apply {
            put("partyId", partyId)
        }
        // The repository wraps the JSON with the key "voiceReqDto", and the wrapped result is what
        // gets sent.
        val param = repository.wrapRequestParam("voiceReqDto", json)
        val request = Net.post(HttpManager.buildAcPath(40))
        request.body = HttpManager.createRequestBody(param)
        // Synchronous call; the converter turns the body into the typed response
        collector.emit(request.execute<GamResponse<VoiceRoomStatus>>())
    }
}
