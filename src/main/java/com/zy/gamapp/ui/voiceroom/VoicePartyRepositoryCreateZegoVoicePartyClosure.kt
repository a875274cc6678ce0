/*
 * Builds the same voicePartyInfo body as the other creation closure but posts it to the path from
 * HttpManager.buildPath(110). It then emits the parsed GamResponse<VoiceRoomInfo> once into the
 * collector passed to invoke.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class VoicePartyRepositoryCreateZegoVoicePartyClosure(
    private val type: Int,
    private val repository: VoicePartyRepository
) : suspend (FlowCollector<GamResponse<VoiceRoomInfo>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<VoiceRoomInfo>>) {
        val requestParam = repository.wrapRequestParam("voicePartyInfo", JSONObject().apply {
            // type goes out unchanged under partyVisible, next to the constant partyBiz.
            put("partyVisible", type)
            put("partyBiz", "yuliao")
        })
        // The response is only emitted after execute returns, so a failed request emits nothing.
        collector.emit(Net.post(HttpManager.buildPath(110)).apply {
            json(HttpManager.buildRequestJson(requestParam))
        }.execute<GamResponse<VoiceRoomInfo>>())
    }
}
