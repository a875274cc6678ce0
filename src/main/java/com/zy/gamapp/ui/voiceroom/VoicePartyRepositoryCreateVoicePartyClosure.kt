/*
 * Builds a party-creation request from a visibility type and emits the parsed
 * GamResponse<VoiceRoomInfo> once into the given collector. The type and the fixed partyBiz value
 * are wrapped under voicePartyInfo and posted to the path from HttpManager.buildPath(10).
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class VoicePartyRepositoryCreateVoicePartyClosure(
    private val type: Int,
    private val repository: VoicePartyRepository
) : suspend (FlowCollector<GamResponse<VoiceRoomInfo>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<VoiceRoomInfo>>) {
        val requestParam = repository.wrapRequestParam("voicePartyInfo", JSONObject().apply {
            // type goes out unchanged; no range check is made here.
            put("partyVisible", type)
            put("partyBiz", "yuliao")
        })
        // If execute throws, emit is never reached and the exception leaves invoke.
        collector.emit(Net.post(HttpManager.buildPath(10)).apply {
            json(HttpManager.buildRequestJson(requestParam))
        }.execute<GamResponse<VoiceRoomInfo>>())
    }
}
