/*
 * Supplies the body of the flow that RoomRepo.updateRoomSeatModeByAdmin returns. Each collection
 * posts roomId and micMode under voiceReqDto to numeric endpoint 158 and emits the parsed
 * response. The repo reference is used only for wrapRequestParam.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 切换麦位模式的请求，结果发送给收集者
 */
internal class RoomRepoUpdateRoomSeatModeByAdminClosure(
    val roomId: String,
    val micMode: String,
    val repo: RoomRepo
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {

        val data = JSONObject().apply {
            put("roomId", roomId)
            // micMode is sent exactly as given. Nothing here checks it.
            put("micMode", micMode)
        }

        val voiceReqDto = repo.wrapRequestParam("voiceReqDto",data)
        val result =
            Net.post(HttpManager.instance.getApiUrl(158))
                .apply {
                    // The client comes from getHeaders for this request only.
                    okHttpClient = HttpManager.instance.getHeaders()
                    body = HttpManager.instance.createRequestBody(voiceReqDto)
                }
                .execute<GamResponse<Empty>>()
        // One emit per collection, after the response has been parsed.
        collector.emit(result)
    }
}
