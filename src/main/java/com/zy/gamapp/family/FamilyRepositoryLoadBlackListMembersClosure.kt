/*
 * Requests one page of a family's blacklist from the live API and emits the single response into
 * the collector.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryLoadBlackListMembersClosure(
    val familyId: String,
    val page: Int,
    val size: Int,
    val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<BlackListMembers>>) -> Unit {

    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<GamResponse<BlackListMembers>>) {
        val json = JSONObject().apply {
            this.put("familyId", familyId)
            this.put("pageNum", page)
            this.put("pageSize", size)
        }

        collector.emit(
            HttpManager.LiveApi.doPostWithRequestParam(
                217,
                repository.wrapRequestParam("requestParam", json)
            )
        )
    }
}
