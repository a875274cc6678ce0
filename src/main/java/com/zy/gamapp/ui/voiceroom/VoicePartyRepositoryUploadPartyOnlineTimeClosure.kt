/*
 * Builds a JSON body from the room id and count, has the repository wrap it under a requestParam
 * key, posts it to a path from HttpManager and emits the parsed response to the collector.
 */
package com.zy.gamapp.ui.voiceroom

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** Flow body that reports the party online time of a room and emits the server's response. */
internal class VoicePartyRepositoryUploadPartyOnlineTimeClosure(
    private val roomId: String,
    private val dataNum: Int,
    private val repository: VoicePartyRepository,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    /**
     * Nothing here catches errors from the request, so they reach the flow's collector rather than
     * being emitted.
     */
    override suspend fun invoke(emitter: FlowCollector<GamResponse<Empty>>) {
        val bodyJson = JSONObject().apply {
            put("roomId", roomId)
            put("dataNum", dataNum)
            put("dataType", 1)
        }
        // Wrapping happens before serialisation, so the server receives the wrapped object, not
        // bodyJson.
        val finalBodyJson = repository.wrapRequestParam("requestParam", bodyJson)
        val request = Net.post(HttpManager.instance.buildPath(54))
        request.setBody(HttpManager.instance.toJsonRequestBody(finalBodyJson))
        emitter.emit(request.execute<GamResponse<Empty>>())
    }
}
