/*
 * Requests a family's leader guide tasks over HTTP and emits the one parsed response to a flow
 * collector. The class is itself a suspend function type, so it can be passed as a flow body; each
 * invoke sends one request and emits once.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 家族管理引导任务请求。
 */
internal class FamilyRepositoryQueryFamilyManagerGuideTasksClosure(
    private val familyId: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyManagerGuideTasks>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyManagerGuideTasks>>) {
        val requestParam = JSONObject().apply {
            put("familyId", familyId)
            put("groupKey", "FAMILY_LEADER_TASK")
        }
        val wrappedParam = repository.wrapRequestParam("requestParam", requestParam)
        val request = Net.post(HttpManager.buildLivePath(238))
        request.body = HttpManager.toJsonRequestBody(wrappedParam)
        // Emission happens only after execute returns a parsed response, so the collector receives
        // a single value per invoke.
        collector.emit(request.execute<GamResponse<FamilyManagerGuideTasks>>())
    }
}
