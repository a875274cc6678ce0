/*
 * Posts a paged query for a family's member activity statistics and emits the single parsed
 * response into a flow collector. Page size is fixed at 20, so callers choose only the page and
 * the family.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 家族成员活跃统计列表请求。
 */
internal class FamilyRepositoryQueryFamilyMembersActiveStatisticsClosure(
    private val curPage: Int,
    private val familyId: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyManagerGuideTasks>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyManagerGuideTasks>>) {
        val requestParam = JSONObject().apply {
            put("curPage", curPage)
            // Fixed here, unlike the member-list request, which takes pageSize from its caller.
            put("pageSize", 20)
            put("familyId", familyId)
        }
        // The repository wraps the parameters under the "requestParam" key, just as the sibling
        // requests do.
        val wrappedParam = repository.wrapRequestParam("requestParam", requestParam)
        val request = Net.post(HttpManager.buildLivePath(243))
        request.body = HttpManager.toJsonRequestBody(wrappedParam)
        collector.emit(request.execute<GamResponse<FamilyManagerGuideTasks>>())
    }
}
