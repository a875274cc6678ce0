/*
 * Posts a seat sync request for a voice party as a cold Flow, so each collection sends one request
 * and emits its single parsed response.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

fun VoicePartyRepository.syncSeat(userId: String, roomId: String): Flow<GamResponse<Empty>> = flow {
    // Both ids are sent as JSON strings, wrapped under the voicePartyInfo key.
    val requestParam = wrapRequestParam("voicePartyInfo", JSONObject().apply {
        put("partyOwner", userId)
        put("roomId", roomId)
    })
    // the endpoint is looked up by its index in HttpManager
    emit(Net.post(HttpManager.apiUrl(25)).apply {
        body = HttpManager.buildBody(requestParam)
    }.execute<GamResponse<Empty>>())
}
