/*
 * Requests room metadata for one party and key, then emits the typed response once into the
 * collector.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamapp.ui.voiceroom.bean.MetaData
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal suspend fun VoicePartyRepository.emitRoomMetadataByAdmin(
    collector: FlowCollector<GamResponse<MetaData>>,
    partyId: Long,
    key: String
) {
    val requestParamJson = JSONObject().apply {
        put("partyId", partyId)
        put("key", key)
        // The type field is fixed at 2 for every call; only partyId and key vary with the caller.
        put("type", 2)
    }
    // The fields are passed under the requestParam key before becoming the JSON body.
    val requestJson = wrapRequestParam("requestParam", requestParamJson)
    val response: GamResponse<MetaData> = Net.post(HttpManager.instance.buildApiPath(55)).apply {
        body = HttpManager.instance.toJsonRequestBody(requestJson)
    }.execute<GamResponse<MetaData>>()
    collector.emit(response)
}
