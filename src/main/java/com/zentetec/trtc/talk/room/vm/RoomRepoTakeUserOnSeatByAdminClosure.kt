/*
 * Supplies the body of the flow that RoomRepo.takeUserOnSeatByAdmin returns. When collected, it
 * posts roomId, seq and targetUserId under voiceReqDto and emits the one parsed response. It uses
 * the repo only for wrapRequestParam. It reaches the network through HttpManager.instance methods.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 管理员抱用户上麦的请求，结果发送给收集者
 */
internal class RoomRepoTakeUserOnSeatByAdminClosure(
    val roomId: String,
    val requestId: String,
    val userId: String,
    val repo: RoomRepo
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    /**
     * Runs once per collection of the flow. An exception from execute leaves invoke and reaches
     * the collector.
     */
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {

        val data = JSONObject().apply {
            put("roomId", roomId)
            put("seq", requestId)
            put("targetUserId", userId)
        }

        val voiceReqDto = repo.wrapRequestParam("voiceReqDto",data)
        val result =
            Net.post(HttpManager.instance.getApiUrl(160))
                .apply {
                    // getHeaders supplies the client for this request only.
                    okHttpClient = HttpManager.instance.getHeaders()
                    body = HttpManager.instance.createRequestBody(voiceReqDto)
                }
                .execute<GamResponse<Empty>>()
        // Emitted only after execute returns, so the collector sees a single value.
        collector.emit(result)
    }
}
