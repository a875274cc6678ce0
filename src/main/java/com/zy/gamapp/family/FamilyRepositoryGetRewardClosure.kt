/*
 * Builds a JSON body with the family and task ids, has the repository wrap it under requestParam,
 * posts it through LiveApi and emits the response, whose payload type is Empty, to the flow
 * collector.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** 領取家族任務獎勵。 */
internal class FamilyRepositoryGetRewardClosure(
    private val familyId: Int,
    private val taskId: Int,
    private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val requestParam = JSONObject()
        requestParam.put("familyId", familyId)
        requestParam.put("taskId", taskId)
        // Each invoke call sends a fresh request and no result is cached here.
        collector.emit(
            HttpManager.LiveApi.post<GamResponse<Empty>>(
                239,
                repository.wrapRequestParam("requestParam", requestParam),
            )
        )
    }
}
