/*
 * A flow block for the family chat's task buttons. The family id goes into LiveApi post 270, and
 * the FamilyTasks answer is emitted once.
 */
package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** The task buttons shown under the family group chat's input. */
internal class FamilyRepositoryQueryFamilyBottomTasksClosure(
    private val familyId: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyTasks>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyTasks>>) {
        val json = JSONObject().apply { put("familyId", familyId) }
        // Emits the whole GamResponse, resultCode included; the caller decides whether it
        // succeeded.
        collector.emit(HttpManager.LiveApi.post<GamResponse<FamilyTasks>>(270, repository.wrapRequestParam("requestParam", json)))
    }
}
