/*
 * Posts a user's mute duration and target id to the live API and emits the one response into the
 * collector.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal class FamilyRepositoryMuteClosure(
    val muteTime: Int,
    val userId: String,
    val repository: FamilyRepository,
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val json = JSONObject().apply {
            this.put("muteTime", muteTime)
            this.put("toUserId", userId)
        }

        // The explicit type argument is needed because a local val, unlike an argument passed
        // straight to emit, gives no expected type to infer it from.
        val gamResponse = HttpManager.LiveApi.doPostWithRequestParam<GamResponse<Empty>>(
            233,
            repository.wrapRequestParam("requestParam", json)
        )

        collector.emit(gamResponse)
    }
}
