/*
 * Flow body that posts a paged recruit query with pageNum and pageSize to live path 266 and emits
 * one GamResponse<FamilyRecruit>. Unlike the plaza query it sends no type field and does not pause
 * before the request.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryQueryFamilyRecruitDataClosure(
    val page: Int,
    val size: Int,
    val familyRepository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<FamilyRecruit>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyRecruit>>) {
        val dataObj = JSONObject().apply {
            put("pageNum", page)
            put("pageSize", size)
        }
        // The repository wraps the parameters under "requestParam", so this call depends on
        // FamilyRepository keeping that format.
        val requestBody = familyRepository.wrapRequestParam("requestParam", dataObj)
        val roomRequest = Net.post(HttpManager.instance.buildLivePath(266))
        roomRequest.body = HttpManager.instance.createRequestBody(requestBody)
        // The parsed response is emitted as-is, so callers must check its contents themselves.
        val response = roomRequest.execute<GamResponse<FamilyRecruit>>()
        collector.emit(response)
    }
}
