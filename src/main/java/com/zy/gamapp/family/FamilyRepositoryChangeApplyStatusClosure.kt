/*
 * Sends a change to a family application's status as a suspend lambda that a flow builder can run.
 * It builds a JSON object from the applicant's user id (sent under the key userId), the record id
 * and the status. The repository wraps that object, the result is posted, and one parsed response
 * goes to the collector.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryChangeApplyStatusClosure(
    val applyUserId: String,
    val id: String,
    val status: Int,
    val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collect: FlowCollector<GamResponse<Empty>>) {
        val requestParamObj: JSONObject = JSONObject().apply {
            put("userId", applyUserId)
            put("id", id)
            put("status", status)
        }
        val requestParam = repository.wrapRequestParam("requestParam", requestParamObj)
        // synchronous post to api 204, the parsed response is emitted
        val request = Net.post(HttpManager.getApiUrl(204))
        request.body = HttpManager.buildRequestParamBody(requestParam)
        // There is one emit per run, and it happens only after the request has finished.
        collect.emit(request.execute<GamResponse<Empty>>())
    }
}
