/*
 * Posts one party id to the server and emits the parsed GamResponse<Empty> once into the collector
 * passed to invoke. The id is wrapped by repository.wrapRequestParam under voiceReqDto, turned
 * into the body by HttpManager.buildRequestJson, and sent to the path from
 * HttpManager.buildPath(50).
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class VoicePartyRepositoryApplyTakeSeatEventClosure(
    private val partyId: Long,
    private val repository: VoicePartyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val requestParam = repository.wrapRequestParam(
            "voiceReqDto",
            JSONObject().apply {
                // The inner object holds only the constructor's partyId.
                put("partyId", partyId)
            }
        )
        // Blocking request; the flow's collector receives the converted response
        collector.emit(
            Net.post(HttpManager.buildPath(50)).apply {
                json(HttpManager.buildRequestJson(requestParam))
            }.execute<GamResponse<Empty>>()
        )
    }
}
