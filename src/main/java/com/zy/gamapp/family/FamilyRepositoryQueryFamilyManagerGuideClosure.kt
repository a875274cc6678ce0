/*
 * A flow block that sends one family id to LiveApi post 244 and emits the answer, which carries no
 * data (Empty).
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** Marks the manager guide of the family as seen. */
internal class FamilyRepositoryQueryFamilyManagerGuideClosure(
    private val familyId: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val json = JSONObject().apply { put("familyId", familyId) }
        // When the post throws, nothing is emitted and the failure goes up to the flow's catch.
        collector.emit(HttpManager.LiveApi.post<GamResponse<Empty>>(244, repository.wrapRequestParam("requestParam", json)))
    }
}
