/*
 * Puts the family id in a JSON body, has the repository wrap it under requestParam, posts it
 * through LiveApi and emits the returned online-count response to the flow collector.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** 查詢家族群組在線成員人數。 */
internal class FamilyRepositoryGetGroupOnlineMemberCountClosure(
    private val familyId: Int,
    private val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<OnlineCount>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<OnlineCount>>) {
        val requestParam = JSONObject()
        // The id is stored as a JSON number, not a string.
        requestParam.put("familyId", familyId)
        collector.emit(
            HttpManager.LiveApi.post<GamResponse<OnlineCount>>(
                271,
                repository.wrapRequestParam("requestParam", requestParam),
            )
        )
    }
}
