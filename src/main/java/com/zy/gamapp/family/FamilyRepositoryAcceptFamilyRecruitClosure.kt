/*
 * A suspending block that a flow runs to accept one recruitment post. It puts the recruitmentId
 * into a JSON body, wraps it through the repository as requestParam, and emits the single LiveApi
 * answer to the collector.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** Accepts a recruitment post: the user joins the family that published it. */
internal class FamilyRepositoryAcceptFamilyRecruitClosure(
    private val recruitmentId: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val json = JSONObject().apply { put("recruitmentId", recruitmentId) }
        // Posts with the number 267. If the post throws, nothing is emitted and the exception goes
        // up to the flow's catch.
        collector.emit(HttpManager.LiveApi.post<GamResponse<Empty>>(267, repository.wrapRequestParam("requestParam", json)))
    }
}
