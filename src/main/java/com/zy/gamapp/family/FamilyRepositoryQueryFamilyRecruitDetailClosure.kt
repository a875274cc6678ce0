/*
 * Flow body that fetches one recruitment by recruitmentId from live path 268 and emits the parsed
 * GamResponse<FamilyRecruit> once. It reuses the same data class as the paged recruit list, with
 * wrapping and body creation identical to the other network closures.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryQueryFamilyRecruitDetailClosure(
    val recruitmentId: Int,
    val familyRepository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<FamilyRecruit>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyRecruit>>) {
        val dataObj = JSONObject().apply {
            // The id is the only parameter, so no paging values reach this request.
            put("recruitmentId", recruitmentId)
        }
        val requestBody = familyRepository.wrapRequestParam("requestParam", dataObj)
        val roomRequest = Net.post(HttpManager.instance.buildLivePath(268))
        roomRequest.body = HttpManager.instance.createRequestBody(requestBody)
        // An exception from execute propagates to the collector, and in that case nothing is
        // emitted.
        val response = roomRequest.execute<GamResponse<FamilyRecruit>>()
        collector.emit(response)
    }
}
