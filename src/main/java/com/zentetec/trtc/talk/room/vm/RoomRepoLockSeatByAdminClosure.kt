/*
 * Locks or unlocks one seat of a room on the server, as the body of a one-shot flow. invoke builds
 * JSON with the room, the seat index and the app's own channel id as target, wraps it via the
 * repository, posts it to the same endpoint used for leaving a seat, and emits the one parsed
 * response.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zentetec.trtc.talk.room.bean.Applies
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.BaseApplication
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

//封麦/解封
internal class RoomRepoLockSeatByAdminClosure(
    private val roomId: String,
    private val seatIndex: Int,
    private val isLock: Boolean,
    private val repo: RoomRepo
) : suspend (FlowCollector<GamResponse<Applies>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Applies>>) {
        val jsonObject =JSONObject()
        jsonObject.put("roomId",roomId)
        jsonObject.put("currMicIndex",seatIndex)
        // true sends lock_mic, false sends unlock_mic.
        if (isLock) {
            jsonObject.put("opType","lock_mic")
        } else {
            jsonObject.put("opType","unlock_mic")
        }

        jsonObject.put("targetUserId",BaseApplication.getInstance().getChannelId())
        val params = repo.wrapRequestParam("voiceReqDto",jsonObject)
        val request = Net.post(HttpManager.apiUrl(154))
        request.setHeaders(HttpManager.headers())
        request.body = HttpManager.toRequestBody(params)
        collector.emit(request.execute<GamResponse<Applies>>())
    }
}
