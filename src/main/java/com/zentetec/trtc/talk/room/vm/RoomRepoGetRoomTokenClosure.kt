/*
 * Fetches a token for a room id by posting the wrapped JSON body, then emits the one parsed reply
 * to the collector.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zentetec.trtc.talk.room.bean.TokenData
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class RoomRepoGetRoomTokenClosure(
    private val roomID: String,
    private val repo: RoomRepo,
) : suspend (FlowCollector<GamResponse<TokenData>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<TokenData>>) {
        val requestBody = JSONObject()
        requestBody.put("roomId", roomID)
        val paramBody = repo.wrapRequestParam("voiceReqDto", requestBody)
        val request = Net.post(HttpManager.instance.apiUrl(162))
        // Unlike the other two closures, this request goes through HttpManager's own client rather
        // than the one Net would otherwise use.
        request.okHttpClient = HttpManager.instance.client
        request.body = HttpManager.instance.createRequestBody(paramBody)
        val response = request.execute<GamResponse<TokenData>>()
        collector.emit(response)
    }
}
