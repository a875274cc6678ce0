/*
 * Builds a JSON payload that answers an invitation to go on mic, passes it to
 * repo.wrapRequestParam, posts it with the shared HTTP client to endpoint 161 and emits the parsed
 * reply to the collecting flow.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

// 响应上麦邀请，opType 1 为同意，2 为拒绝
internal suspend fun FlowCollector<GamResponse<Empty>>.responseRemoteInviteOnMicRequest(
    repo: RoomRepo,
    roomId: String,
    requestId: String,
    agree: Boolean
) {
    val dic = JSONObject()
    dic.put("roomId", roomId)
    dic.put("seq", requestId)
    // agree=true sends 1 and false sends 2; no other opType value is possible.
    dic.put("opType", if (agree) 1 else 2)
    val params = repo.wrapRequestParam("voiceReqDto", dic)
    val response = with(HttpManager.instance) {
        Net.post(buildApiPath(161)).apply {
            // Inside apply, this is the request, so this@with is needed to reach HttpManager's
            // client.
            setClient(this@with.client)
            setBody(toJsonRequestBody(params))
        }.execute<GamResponse<Empty>>()
    }
    emit(response)
}
