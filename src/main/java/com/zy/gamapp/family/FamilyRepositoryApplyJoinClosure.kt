/*
 * A flow block for one join application. The family id, the inviting user and the timestamp go
 * into one requestParam body, and the LiveApi answer of 201, which carries JoinWays, is emitted
 * once.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** Applies to join family [id], crediting the inviter when the user came through an invitation. */
internal class FamilyRepositoryApplyJoinClosure(
    private val id: Int,
    private val timestamp: Long,
    private val inviteUserId: String,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<JoinWays>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<JoinWays>>) {
        val json = JSONObject().apply {
            put("familyId", id)
            // Sent as passed; the block does not leave out the key when there was no inviter.
            put("inviteUserId", inviteUserId)
            put("timestamp", timestamp)
        }
        collector.emit(HttpManager.LiveApi.post<GamResponse<JoinWays>>(201, repository.wrapRequestParam("requestParam", json)))
    }
}
