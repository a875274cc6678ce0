/*
 * Posts a request for one page of voice parties and emits the typed response once into the given
 * collector, so the caller's flow yields one value per call.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal suspend fun VoicePartyRepository.emitPartyList(
    collector: FlowCollector<GamResponse<VoicePartyResponse>>,
    partyVisible: Int,
    page: Int
) {
    // The page number is sent unchanged as pageNum, while partyBiz is the same for every call.
    val paramJson = JSONObject().apply {
        put("partyVisible", partyVisible)
        put("partyBiz", "yuliao")
        put("pageNum", page)
    }
    val requestJson = wrapRequestParam("voiceReqDto", paramJson)
    val response: GamResponse<VoicePartyResponse> = Net.post(HttpManager.instance.buildApiPath(112)).apply {
        body = HttpManager.instance.toJsonRequestBody(requestJson)
    }.execute<GamResponse<VoicePartyResponse>>()
    // The emit runs only after execute returns, so if the request throws, nothing is emitted.
    collector.emit(response)
}
