/*
 * Loads a room's recent messages from voice endpoint 153 and emits the parsed response once to the
 * collector. The room id and a channel-derived user id are wrapped under "voiceReqDto" before
 * posting.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.RoomRecentMgs
import com.zy.gamlib.base.BaseApplication
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class VoicePartyRepositoryLoadRoomHistoryClosure(
    private val roomId: String,
    private val repository: VoicePartyRepository,
) : suspend (FlowCollector<GamResponse<RoomRecentMgs>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<RoomRecentMgs>>) {
        val model = JSONObject()
        model.put("roomId", roomId)
        // userId is read from BaseApplication's channel id at invocation time, not passed to the
        // constructor, so it follows application state when the flow is collected.
        model.put("userId", BaseApplication.instance.getChannelId())

        val content = repository.wrapRequestParam("voiceReqDto", model)

        val request = Net.post(HttpManager.voiceApiUrl(153))
        request.body = HttpManager.jsonBody(content)
        val result = request.execute<GamResponse<RoomRecentMgs>>()
        collector.emit(result)
    }
}
