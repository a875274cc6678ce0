/*
 * Flow body that pauses 20 ms, then posts a paged query for page, size and pageType to live path
 * 263 and emits the parsed GamResponse<Families> exactly once.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryQueryFamilyPlazaByTypeClosure(
    val page: Int,
    val size: Int,
    val pageType: Int,
    val familyRepository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<Families>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Families>>) {
        // Suspends first, so a flow cancelled within these 20 ms stops before any request is
        // built.
        delay(20)
        val dataObj = JSONObject().apply {
            put("pageNum", page)
            put("pageSize", size)
            put("pageType", pageType)
        }
        // The JSON is handed to the repository under the key name "requestParam", and HttpManager
        // turns the result into the POST body.
        val requestBody = familyRepository.wrapRequestParam("requestParam", dataObj)
        val roomRequest = Net.post(HttpManager.instance.buildLivePath(263))
        roomRequest.body = HttpManager.instance.createRequestBody(requestBody)
        // Nothing here catches errors, so a failure in execute leaves the flow instead of being
        // emitted as a response.
        val response = roomRequest.execute<GamResponse<Families>>()
        collector.emit(response)
    }
}
