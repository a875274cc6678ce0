/*
 * Requests user card data for a target user within a live session and emits the typed response
 * once into the collector.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal suspend fun VoicePartyRepository.emitUserCardData(
    collector: FlowCollector<GamResponse<VoicePartyResponse>>,
    toUserId: String,
    liveId: String
) {
    val reqJson = JSONObject().apply {
        put("toUserId", toUserId)
        put("liveId", liveId)
    }

    // Loads the live API holder before the request is built
    HttpManager.LiveApi.instance
    val liveReqJson = wrapRequestParam("liveReq", reqJson)
    // Unlike the other two requests in these files, the path comes from buildLivePath instead of
    // buildApiPath, and the fields are passed under liveReq.
    val response: GamResponse<VoicePartyResponse> = Net.post(HttpManager.instance.buildLivePath(4)).apply {
        body = HttpManager.instance.toJsonRequestBody(liveReqJson)
    }.execute<GamResponse<VoicePartyResponse>>()
    collector.emit(response)
}
