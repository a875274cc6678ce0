/*
 * Fetches the list of seat applications for a party as a one-shot flow body: invoke puts the user
 * ids, the party id and a fixed party business tag into JSON, wraps it via the repository, posts
 * it and emits the parsed response once.
 */
package com.zentetec.trtc.talk.room.vm

import com.drake.net.Net
import com.zentetec.trtc.talk.room.bean.ApplyEntity
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

//获取申请上麦列表
internal class RoomRepoLoadApplyTakeSeatListClosure(
    private val userIds: String,
    private val partyId: Long,
    private val repo: RoomRepo
) : suspend (FlowCollector<GamResponse<ApplyEntity>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<ApplyEntity>>) {
        val jsonObject = JSONObject()
        // userIds goes in as a single string, not as a JSON array.
        jsonObject.put("userIdList",userIds)
        jsonObject.put("partyId",partyId)
        jsonObject.put("partyBiz","yuliao")
        val params = repo.wrapRequestParam("voiceReqDto",jsonObject)
        val request = Net.post(HttpManager.apiUrl(45))
        request.body = HttpManager.toRequestBody(params)
        collector.emit(request.execute<GamResponse<ApplyEntity>>())
    }
}
