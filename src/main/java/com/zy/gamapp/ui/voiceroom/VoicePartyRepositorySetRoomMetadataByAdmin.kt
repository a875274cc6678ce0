/*
 * Writes one room metadata key/value pair for a party and emits the server's reply into a flow.
 * invoke sends partyId, key, a fixed type and the value as data, and emits exactly once.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

internal class VoicePartyRepositorySetRoomMetadataByAdminClosure(
    val partyId: Long,
    val key: String,
    val value: String,
    val repository: VoicePartyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(emitter: FlowCollector<GamResponse<Empty>>) {
        val requestParam = JSONObject().apply {
            put("partyId", partyId)
            put("key", key)
            put("type", 1)
            put("data", value)
        }
        // Unlike the seat and message requests, this payload is wrapped under "requestParam", not
        // "voiceReqDto".
        val requestJson = repository.wrapRequestParam("requestParam", requestParam)
        // 接口地址由 HttpManager 按编号给出
        val resp = Net.post(HttpManager.apiUrl(55)).apply {
            body = HttpManager.buildRequestBody(requestJson)
        }.execute<GamResponse<Empty>>()
        // A failed request throws out of invoke before this line, so nothing is emitted.
        emitter.emit(resp)
    }
}
