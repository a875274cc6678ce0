/*
 * Posts a family id to the entrance effect push endpoint as a suspend lambda for a flow builder.
 * It wraps a one-field JSON object through the repository and emits the response, parsed as
 * FamilyMembers, once.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryEntranceEffectPushClosure(
    val familyId: Int,
    val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyMembers>>) -> Unit {

    override suspend fun invoke(collect: FlowCollector<GamResponse<FamilyMembers>>) {
        val requestParamObj: JSONObject = JSONObject().apply {
            // familyId is an Int, so it is written as a JSON number rather than a string.
            put("familyId", familyId)
        }
        val requestParam = repository.wrapRequestParam("requestParam", requestParamObj)
        // synchronous post to api 260, the parsed response is emitted
        val request = Net.post(HttpManager.getApiUrl(260))
        request.body = HttpManager.buildRequestParamBody(requestParam)
        collect.emit(request.execute<GamResponse<FamilyMembers>>())
    }
}
