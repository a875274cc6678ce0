package com.zy.gamapp.family

import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/*
 * Flow bodies of the FamilyRepository requests that have no closure file of their own; each posts
 * one family request (live module) and emits the parsed answer once.
 */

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
            put("inviteUserId", inviteUserId)
            put("timestamp", timestamp)
        }
        collector.emit(HttpManager.LiveApi.post<GamResponse<JoinWays>>(201, repository.wrapRequestParam("requestParam", json)))
    }
}

/** Accepts a recruitment post: the user joins the family that published it. */
internal class FamilyRepositoryAcceptFamilyRecruitClosure(
    private val recruitmentId: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val json = JSONObject().apply { put("recruitmentId", recruitmentId) }
        collector.emit(HttpManager.LiveApi.post<GamResponse<Empty>>(267, repository.wrapRequestParam("requestParam", json)))
    }
}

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
            put("toUserId", userId)
            put("deleted", deleted)
        }
        collector.emit(HttpManager.LiveApi.post<GamResponse<Empty>>(216, repository.wrapRequestParam("requestParam", json)))
    }
}

/** The task buttons shown under the family group chat's input. */
internal class FamilyRepositoryQueryFamilyBottomTasksClosure(
    private val familyId: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyTasks>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyTasks>>) {
        val json = JSONObject().apply { put("familyId", familyId) }
        collector.emit(HttpManager.LiveApi.post<GamResponse<FamilyTasks>>(270, repository.wrapRequestParam("requestParam", json)))
    }
}

/** The family heartbeat rank of the given like type. */
internal class FamilyRepositoryQueryFamilyBeatingHeartRankClosure(
    private val likeType: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<FamilyHeartBeatRank>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<FamilyHeartBeatRank>>) {
        val json = JSONObject().apply { put("likeType", likeType) }
        collector.emit(HttpManager.LiveApi.post<GamResponse<FamilyHeartBeatRank>>(242, repository.wrapRequestParam("requestParam", json)))
    }
}

/** Marks the manager guide of the family as seen. */
internal class FamilyRepositoryQueryFamilyManagerGuideClosure(
    private val familyId: Int,
    private val repository: FamilyRepository
) : suspend (FlowCollector<GamResponse<Empty>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<GamResponse<Empty>>) {
        val json = JSONObject().apply { put("familyId", familyId) }
        collector.emit(HttpManager.LiveApi.post<GamResponse<Empty>>(244, repository.wrapRequestParam("requestParam", json)))
    }
}
