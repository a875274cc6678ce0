/*
 * Seats the current user on the mic seat at seatIndex by building a voiceReqDto payload, posting
 * it to endpoint 154 and emitting the TakeSeatResult reply once.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zentetec.trtc.talk.room.bean.TakeSeatResult
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.BaseApplication
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

// 主播/用户 上麦
 suspend fun FlowCollector<GamResponse<TakeSeatResult>>.takeSeat(
     repo: RoomRepo,
     roomId: String,
     seatIndex: Int,
     requestId: String,
 ) {
    // 上麦参数
    val dic = JSONObject()
    dic.put("roomId", roomId)
    dic.put("currMicIndex", seatIndex)
    dic.put("opType", "on_myself")// 自己上麦
    dic.put("seq", requestId)
    // The target is always the local user's channel id, which matches opType on_myself, so this
    // function cannot seat another user.
    dic.put("targetUserId", BaseApplication.getInstance().getChannelId())
    val params = repo.wrapRequestParam("voiceReqDto", dic)
    val response = with(HttpManager.instance) {
        Net.post(buildApiPath(154)).apply {
            setClient(this@with.client)
            setBody(toJsonRequestBody(params))
        }.execute<GamResponse<TakeSeatResult>>()
    }
    emit(response)

}
