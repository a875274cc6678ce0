/*
 * A flow block for the family blacklist. It builds one JSON body from the family id, the target
 * user and the deleted flag, wraps it as requestParam, and emits the one answer of LiveApi post
 * 216.
 */
package com.zy.gamapp.family

import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/** Puts a user on the family blacklist, or takes them off it when [deleted] is 1. */
internal class FamilyRepositoryAddBlacklistMemberClosure(
    private val familyId: String,
    private val userId: String,
    private val deleted: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val json = JSONObject().apply {
            put("familyId", familyId)
            // The user to list or unlist is sent under the key toUserId.
            put("toUserId", userId)
            // Sent exactly as given; the block does not check the value.
            put("deleted", deleted)
        }
        collector.emit(HttpManager.LiveApi.post<GamResponse<Empty>>(216, repository.wrapRequestParam("requestParam", json)))
    }
}
