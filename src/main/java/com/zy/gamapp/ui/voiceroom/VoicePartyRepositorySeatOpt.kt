/*
 * Sends one seat operation for a voice party room to the server and emits the parsed reply into a
 * flow. The class is a suspend function that takes a FlowCollector: invoke builds the JSON, has
 * the repository wrap it, posts it, then emits exactly once.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONObject

/**
 * 麦位操作
 */
internal class VoicePartyRepositorySeatOptClosure(
    val opType: String,      // 操作类型
    val partyId: Long,       // 房间 ID
    val repository: VoicePartyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    /**
     * Nothing is caught, so a request or parsing exception leaves invoke and nothing is emitted.
     */
    override suspend fun invoke(emitter: FlowCollector<GamResponse<Empty>>) {

        val voiceReqDto = JSONObject().apply {
            put("opType", opType)
            put("partyId", partyId)
        }
        // The repository nests opType and partyId under the key "voiceReqDto" before the body is
        // built.
        val requestJson = repository.wrapRequestParam("voiceReqDto", voiceReqDto)

        // 接口地址由 HttpManager 按编号给出
        val resp = Net.post(HttpManager.apiUrl(37)).apply {
            body = HttpManager.buildRequestBody(requestJson)
        }.execute<GamResponse<Empty>>()

        emitter.emit(resp)
    }
}
