/*
 * Sends the request that moves the current user off a seat in a room, shaped as a suspend function
 * over a FlowCollector so it can serve as the body of a Flow builder.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zentetec.trtc.talk.room.bean.Applies
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.BaseApplication
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

//离开麦位
internal class RoomRepoLeaveSeatClosure(
    private val roomId: String,
    private val seatIndex: Int,
    private val repo: RoomRepo
) : suspend (FlowCollector<GamResponse<Applies>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Applies>>) {
        val jsonObject =JSONObject()
        jsonObject.put("roomId",roomId)
        jsonObject.put("currMicIndex",seatIndex)
        jsonObject.put("opType","off_myself")
        // The target is always the app's own channel id, matching the off_myself operation.
        jsonObject.put("targetUserId",BaseApplication.getInstance().getChannelId())
        val params = repo.wrapRequestParam("voiceReqDto",jsonObject)
        val request = Net.post(HttpManager.apiUrl(154))
        request.setHeaders(HttpManager.headers())
        request.body = HttpManager.toRequestBody(params)
        // The flow emits exactly one value, the parsed response, after the post completes.
        collector.emit(request.execute<GamResponse<Applies>>())
    }
}
