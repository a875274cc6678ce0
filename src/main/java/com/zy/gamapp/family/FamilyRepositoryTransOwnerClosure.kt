/*
 * Builds a POST request carrying the target user id and emits the single parsed response into the
 * collector. Because the class is itself a suspend function type, an instance can serve directly
 * as a flow builder body.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

// Transfers the family ownership to the given user and emits the server response.
internal class FamilyRepositoryTransOwnerClosure(
    val userId: String,
    val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
       val params = JSONObject()
       params.put("toUserId", userId)
       val requestParam = repository.wrapRequestParam("requestParam", params)
       // Endpoint 235 is resolved through HttpManager, and the body must be set before execute.
       val request = Net.post(HttpManager.instance.getUrl(235))
       request.body = HttpManager.instance.createRequestBody(requestParam)
       collector.emit(request.execute<GamResponse<Empty>>())
    }
}
