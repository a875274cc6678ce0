/*
 * Acts as the suspend body of a flow: on each collection it builds a JSON object holding the given
 * type, wraps it through the repository, posts it as the request body and emits the single parsed
 * response.
 */
package com.zy.gamapp.redpackage

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

// Flow body that posts the take-off request and emits the parsed response.
internal class RedPacketRepositoryTakeOffDressUpClosure(
    private val type: Int,
    private val repository: RedPacketRepository,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val json = JSONObject().apply {
            put("type", type)
        }
        val dataObj = repository.wrapRequestParam("requestParam", json)

        val request = Net.post(HttpManager.buildCommonPath(181))
        request.body = HttpManager.toJsonRequestBody(dataObj)
        // The request runs inside collection, so each collector triggers its own post.
        collector.emit(request.execute<GamResponse<Empty>>())
    }
}
