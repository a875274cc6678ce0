/*
 * A flow block for one page of the family heartbeat ranking. curPage and likeType go into the body
 * of LiveApi post 242, and its single answer is emitted.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** The family heartbeat rank of the given page and like type. */
internal class FamilyRepositoryQueryFamilyBeatingHeartRankClosure(
    private val page: Int,
    private val likeType: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyHeartBeatRank>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyHeartBeatRank>>) {
        // The page is sent under the key curPage; likeType is sent unchanged.
        val json = JSONObject().apply { put("curPage", page); put("likeType", likeType) }
        collector.emit(HttpManager.LiveApi.post<GamResponse<FamilyHeartBeatRank>>(242, repository.wrapRequestParam("requestParam", json)))
    }
}
