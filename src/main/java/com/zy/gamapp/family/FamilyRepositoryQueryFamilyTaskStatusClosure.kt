/*
 * Posts a family id with the fixed FAMILY_LEADER_TASK group key and emits the parsed
 * FamilyManagerDot response once to the flow collector per invocation.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryQueryFamilyTaskStatusClosure(
        private val familyId: Int,
        private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<FamilyManagerDot>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyManagerDot>>) {
        val requestParam = JSONObject().apply {
            put("familyId", familyId)
            // The group key is constant, so only familyId changes between calls; both values go
            // into the same object before wrapping.
            put("groupKey", "FAMILY_LEADER_TASK")
        }
        val jsonRequestData = repository.wrapRequestParam("requestParam", requestParam)
        collector.emit(Net.post(HttpManager.instance.buildLivePath(240)).apply {
            body = HttpManager.instance.toJsonRequestBody(jsonRequestData)
        }.execute<GamResponse<FamilyManagerDot>>())
    }
}
