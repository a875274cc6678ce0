/*
 * Posts room content with an audit type and owner as a cold Flow that sends one request per
 * collection and emits its parsed response.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

fun VoicePartyRepository.updateRoomInfo(
    auditType: String,
    content: String,
    userId: String,
): Flow<GamResponse<Empty>> = flow {
    val requestParam = wrapRequestParam(
        key = "voiceReqDto",
        json = JSONObject().apply {
            put("auditType", auditType)
            put("content", content)
            // partyBiz is the same literal on every call; only the other three fields come from
            // the arguments.
            put("partyBiz", "yuliao")
            put("partyOwner", userId)
        },
    )
    // the endpoint is looked up by its index in HttpManager
    emit(Net.post(HttpManager.apiUrl(44)).apply {
        body = HttpManager.buildBody(requestParam)
    }.execute<GamResponse<Empty>>())
}
