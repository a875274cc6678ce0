/*
 * Reports family activity to a path built by buildLivePath rather than buildCommonPath. Invoke
 * puts the family id, elapsed seconds and leave value into JSON, wraps it, posts it and emits the
 * response, whose payload type is Empty.
 */
package com.zy.gamapp.family

import com.drake.net.Net
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryReportFamilyActiveClosure(
    private val familyId: Int,
    private val seconds: Int,
    private val leave: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val json = JSONObject().apply {
            put("familyId", familyId)
            // dataType is fixed at 1, so every call sends seconds as dataNum under that type.
            put("dataType", 1)
            put("dataNum", seconds)
            put("leave", leave)
        }
        val liveApi = HttpManager.LiveApi
        val params = repository.wrapRequestParam("requestParam", json)
        val request = Net.post(HttpManager.buildLivePath(227))
        request.body = HttpManager.buildRequestBody(params)
        collector.emit(request.execute<GamResponse<Empty>>())
    }
}
