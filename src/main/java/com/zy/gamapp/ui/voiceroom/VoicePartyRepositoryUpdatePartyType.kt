/*
 * Posts a party id with its partyVisible value as a cold Flow: nothing runs until collection, and
 * an exception from the request reaches the collector in place of an emitted response.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

fun VoicePartyRepository.updatePartyType(
    partyId: Long,
    partyVisible: Int,
): Flow<GamResponse<Empty>> = flow {
    val requestParam = wrapRequestParam(
        key = "voiceReqDto",
        json = JSONObject().apply {
            // Both fields go out as JSON numbers.
            put("partyId", partyId)
            put("partyVisible", partyVisible)
        },
    )
    // the endpoint is looked up by its index in HttpManager
    emit(Net.post(HttpManager.apiUrl(49)).apply {
        body = HttpManager.buildBody(requestParam)
    }.execute<GamResponse<Empty>>())
}
