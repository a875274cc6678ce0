/*
 * Sends the family id to the live API inside a request parameter wrapped by the repository, and
 * emits the one response it gets back.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Implements the suspend function type itself, so an instance can be passed wherever a flow
 * builder block is expected.
 */
internal class FamilyRepositoryLoadAllFamilyMembersClosure(
    val familyId: Int,
    val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<FamilyMembers>>) -> Unit {

    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<GamResponse<FamilyMembers>>) {
        val json = JSONObject().apply {
            this.put("familyId", familyId)
        }

        collector.emit(
            HttpManager.LiveApi.doPostWithRequestParam(
                232,
                repository.wrapRequestParam("requestParam", json)
            )
        )
    }
}
