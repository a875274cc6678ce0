/*
 * Posts a type and content pair to the family data endpoint and emits the single parsed response
 * into the collector. It uses the same request shape as the ownership transfer closure: JSON
 * fields, repository wrapper, request body, then execute.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

// Sends the family data of the given type and content and emits the server response.
internal class FamilyRepositoryUpdateFamilyDataClosure(
    val type: String,
    val content: String,
    val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
       val params = JSONObject()
       params.put("type", type)
       params.put("content", content)
       // Both fields are wrapped together under the requestParam key.
       val requestParam = repository.wrapRequestParam("requestParam", params)
       val request = Net.post(HttpManager.instance.getUrl(210))
       request.body = HttpManager.instance.createRequestBody(requestParam)
       collector.emit(request.execute<GamResponse<Empty>>())
    }
}
