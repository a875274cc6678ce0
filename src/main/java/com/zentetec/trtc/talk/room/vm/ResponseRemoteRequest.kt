/*
 * Answers a user's own request to go on mic with the same roomId, seq and opType payload as
 * responseRemoteInviteOnMicRequest, but posts it to endpoint 156.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

// 响应用户的上麦申请
internal suspend fun FlowCollector<GamResponse<Empty>>.responseRemoteRequest(
    repo: RoomRepo,
    roomId: String,
    requestId: String,
    agree: Boolean
) {
    val dic = JSONObject()
    dic.put("roomId", roomId)
    dic.put("seq", requestId)
    dic.put("opType", if (agree) 1 else 2)
    val params = repo.wrapRequestParam("voiceReqDto", dic)
    val response = with(HttpManager.instance) {
        Net.post(buildApiPath(156)).apply {
            setClient(this@with.client)
            setBody(toJsonRequestBody(params))
        }.execute<GamResponse<Empty>>()
    }
    // Emits one response per call; if execute throws, nothing is emitted and the exception reaches
    // the collector.
    emit(response)
}
