/*
 * Posts a paged family member list query and emits the parsed response into a flow collector.
 * Unlike the statistics request, it sends no familyId and lets the caller choose the page size.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * 家族成员列表请求。
 */
internal class FamilyRepositoryQueryFamilyMembersClosure(
    private val pageNum: Int,
    private val pageSize: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyMembers>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyMembers>>) {
        val requestParam = JSONObject().apply {
            put("pageNum", pageNum)
            put("pageSize", pageSize)
        }
        // The page fields are wrapped by the repository first and only then serialized into the
        // JSON request body.
        val wrappedParam = repository.wrapRequestParam("requestParam", requestParam)
        val request = Net.post(HttpManager.buildLivePath(206))
        request.body = HttpManager.toJsonRequestBody(wrappedParam)
        collector.emit(request.execute<GamResponse<FamilyMembers>>())
    }
}
