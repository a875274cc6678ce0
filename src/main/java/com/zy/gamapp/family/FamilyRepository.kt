/*
 * Gives the family screens their server calls. Each public method returns a cold Flow; when
 * collected, it posts a JSON body built with wrapRequestParam to an endpoint picked by numeric id
 * through HttpManager, then emits one GamResponse parsed into the requested type. Calls with no
 * arguments build the request inline. Calls with arguments give them, and usually the repository
 * itself, to a dedicated closure object that runs as the flow body. Three methods instead pass the
 * collector to a same-named helper. Two put methods store whole responses as Gson JSON in
 * KeyValueStore under string keys.
 */
package com.zy.gamapp.family

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Net
import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList
import com.zy.gamapp.m.GamRepository
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

import storage.KeyValueStore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.json.JSONObject

/**
 * Gets wrapRequestParam from GamRepository and declares no fields of its own, so each returned
 * flow is independent of the others built by the same instance.
 */
class FamilyRepository : GamRepository() {

    /**
     * Calling this sends nothing, because the flow builder is cold. The request is made once per
     * collection, so collecting the same flow twice posts twice.
     */
    fun loadPlazaTab(): Flow<GamResponse<PlazaTab>> = flow {
        // An empty JSONObject is wrapped under the "requestParam" key. The other inline methods
        // follow the same pattern, except getAirDropList, which fills in paging fields.
        val requestParam = wrapRequestParam("requestParam", JSONObject())
        // The endpoint path is looked up by its numeric id
        val request = Net.post(HttpManager.getUrl(262))
        // The body has to be set before execute runs, since execute sends whatever body the
        // request holds at that moment.
        request.body = HttpManager.createJsonBody(requestParam)
        // The type argument of execute decides how the response JSON is parsed. Any exception
        // thrown here is not caught inside the flow, so it reaches the collector, which needs a
        // catch operator or a try block around collect.
        emit(request.execute<GamResponse<PlazaTab>>())
    }

    /**
     * The closure object is built at call time, but its body runs only on collection. Unlike the
     * network variants, it gets no reference to the repository.
     */
    fun loadPlazaTabLocal(): Flow<GamResponse<PlazaTab>> =
        flow(FamilyRepositoryLoadPlazaTabLocalClosure())

    /**
     * Stores the whole GamResponse wrapper, not just PlazaTab, so the saved JSON has the same
     * shape as the value loadPlazaTab emits and that value can be passed straight in.
     */
    fun putPlazaTabLocal(plazaTab: GamResponse<PlazaTab>) {
        // Serialization happens on the calling thread, outside any flow, so the cost of encoding
        // falls on whichever thread calls this method.
        val json = GsonUtils.toJson(plazaTab)
        // The key is fixed, so there is a single slot for the plaza tab payload.
        KeyValueStore.getInstance().putString("plazaTabLocal", json)
    }

    /**
     * Like the other delegating methods, this builds a closure from the arguments plus this
     * repository. The values are fixed when the method is called, so querying with new values
     * means calling again, not re-collecting the old flow.
     */
    fun queryFamilyManagerGuideTasks(
        familyId: Int,
        groupId: String,
    ): Flow<GamResponse<FamilyManagerGuideTasks>> =
        flow(FamilyRepositoryQueryFamilyManagerGuideTasksClosure(familyId, this))

    fun queryFamilyBanner(type: Int): Flow<GamResponse<FamilyBanner>> =
        flow(FamilyRepositoryQueryFamilyBannerClosure(type, this))

    fun queryFamilyPlaza(page: Int, size: Int): Flow<GamResponse<Families>> =
        flow(FamilyRepositoryQueryFamilyPlazaClosure(page, size, this))

    /**
     * Arguments reach the closure in a different order from this signature (page, size, pageType).
     * Because the order is positional, keep it matched to the closure's constructor when editing
     * either one.
     */
    fun queryFamilyPlazaByType(pageType: Int, page: Int, size: Int): Flow<GamResponse<Families>> =
        flow(FamilyRepositoryQueryFamilyPlazaByTypeClosure(page, size, pageType, this))

    fun queryFamilyPlazaByTypeLocalFirstPage(type: Int): Flow<GamResponse<Families>> =
        flow(FamilyRepositoryQueryFamilyPlazaByTypeLocalFirstPageClosure(type))

    fun putFamilyPlazaByTypeFirstPageLocal(type: Int, families: GamResponse<Families>) {
        val local = GsonUtils.toJson(families)
        // The type is appended to the key, so each plaza type keeps its own first page. For
        // example, type 3 is stored under queryFamilyPlazaByTypeFirstPageLocal_3 and never
        // replaces the entry for type 1.
        KeyValueStore.getInstance().putString("queryFamilyPlazaByTypeFirstPageLocal_$type", local)
    }

    fun entranceEffectPush(familyId: Int): Flow<GamResponse<FamilyMembers>> =
        flow(FamilyRepositoryEntranceEffectPushClosure(familyId, this))

    fun queryCreateFamilyCondition(): Flow<GamResponse<Empty>> = flow {
        val requestParam = wrapRequestParam("requestParam", JSONObject())
        val request = Net.post(HttpManager.getUrl(219))
        request.body = HttpManager.createJsonBody(requestParam)
        emit(request.execute<GamResponse<Empty>>())
    }

    fun createFamily(url: String, familyName: String): Flow<GamResponse<FamilyWrap>> =
        flow(FamilyRepositoryCreateFamilyClosure(url, familyName, this))

    /**
     * Collecting this flow again repeats the request. The same holds for dismissFamily and
     * clearMember, so each should be collected once per user action.
     */
    fun quitFamily(): Flow<GamResponse<Empty>> = flow {
        val requestParam = wrapRequestParam("requestParam", JSONObject())
        val request = Net.post(HttpManager.getUrl(212))
        request.body = HttpManager.createJsonBody(requestParam)
        emit(request.execute<GamResponse<Empty>>())
    }

    fun dismissFamily(): Flow<GamResponse<Empty>> = flow {
        val requestParam = wrapRequestParam("requestParam", JSONObject())
        val request = Net.post(HttpManager.getUrl(215))
        request.body = HttpManager.createJsonBody(requestParam)
        emit(request.execute<GamResponse<Empty>>())
    }

    fun clearMember(): Flow<GamResponse<Empty>> = flow {
        val requestParam = wrapRequestParam("requestParam", JSONObject())
        val request = Net.post(HttpManager.getUrl(258))
        request.body = HttpManager.createJsonBody(requestParam)
        emit(request.execute<GamResponse<Empty>>())
    }

    /**
     * The list is passed on as given. An empty or duplicated list is not checked here.
     */
    fun queryUserList(userIdList: List<String>): Flow<GamResponse<RecentUsers>> =
        flow(FamilyRepositoryQueryUserListClosure(userIdList, this))

    fun kickoff(userId: String): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryKickoffClosure(userId, this))

    fun transOwner(userId: String): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryTransOwnerClosure(userId, this))

    fun updateFamilyData(type: String, content: String): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryUpdateFamilyDataClosure(type, content, this))

    /**
     * The closure takes timestamp before inviteUserId, which differs from this method's parameter
     * order. Because both are positional, keep them aligned when changing either side.
     */
    fun applyJoin(id: Int, inviteUserId: String, timestamp: Long): Flow<GamResponse<JoinWays>> =
        flow(FamilyRepositoryApplyJoinClosure(id, timestamp, inviteUserId, this))

    fun acceptFamilyRecruit(recruitmentId: Int): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryAcceptFamilyRecruitClosure(recruitmentId, this))

    fun addBlacklistMember(familyId: String, userId: String, deleted: Int): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryAddBlacklistMemberClosure(familyId, userId, deleted, this))

    fun inviteJoin(userId: String): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryInviteJoinClosure(userId, this))

    fun changeApplyStatus(applyUserId: String, id: String, status: Int): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryChangeApplyStatusClosure(applyUserId, id, status, this))

    fun reportFamilyActive(familyId: Int, seconds: Int, leave: Int): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryReportFamilyActiveClosure(familyId, seconds, leave, this))

    fun queryFamilyRecruitRecord(page: Int, size: Int): Flow<GamResponse<FamilyRecruit>> =
        flow(FamilyRepositoryQueryFamilyRecruitRecordClosure(page, size, this))

    fun queryFamilyRecruitDetail(recruitmentId: Int): Flow<GamResponse<FamilyRecruit>> =
        flow(FamilyRepositoryQueryFamilyRecruitDetailClosure(recruitmentId, this))

    fun queryFamilyRecruitData(page: Int, size: Int): Flow<GamResponse<FamilyRecruit>> =
        flow(FamilyRepositoryQueryFamilyRecruitDataClosure(page, size, this))

    /**
     * A null content becomes an empty string here, so the closure always receives a non-null
     * String.
     */
    fun publishFamilyRecruit(totalNum: Int, reward: Int, content: String?): Flow<GamResponse<FamilyRecruit>> =
        flow(FamilyRepositoryPublishFamilyRecruitClosure(totalNum, reward, content ?: "", this))

    fun loadBlackListMembers(familyId: String, page: Int, size: Int): Flow<GamResponse<BlackListMembers>> =
        flow(FamilyRepositoryLoadBlackListMembersClosure(familyId, page, size, this))

    fun mute(muteTime: Int, userId: String): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryMuteClosure(muteTime, userId, this))

    fun positionChange(userId: String, positionLevel: Int): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryPositionChangeClosure(userId, positionLevel, this))

    fun getReward(familyId: Int, taskId: Int): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryGetRewardClosure(familyId, taskId, this))

    fun queryFamilyBottomTasks(familyId: Int): Flow<GamResponse<FamilyTasks>> =
        flow(FamilyRepositoryQueryFamilyBottomTasksClosure(familyId, this))

    fun queryC2CBottomTasks(toUserId: String): Flow<GamResponse<FamilyTasks>> =
        flow(FamilyRepositoryQueryC2CBottomTasksClosure(toUserId, this))

    fun getGroupOnlineMemberCount(familyId: Int): Flow<GamResponse<OnlineCount>> =
        flow(FamilyRepositoryGetGroupOnlineMemberCountClosure(familyId, this))

    fun queryFamilyOperationRecord(page: Int, familyId: Int): Flow<GamResponse<FamilyOperationRecords>> =
        flow(FamilyRepositoryQueryFamilyOperationRecordClosure(page, familyId, this))

    fun queryFamilyBeatingHeartRank(page: Int, likeType: Int): Flow<GamResponse<FamilyHeartBeatRank>> =
        flow(FamilyRepositoryQueryFamilyBeatingHeartRankClosure(page, likeType, this))

    fun giveGiftToNewComer(familyId: Int, toUserId: Long): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryGiveGiftToNewComerClosure(familyId, toUserId, this))

    fun queryFamilyOnlineMembers(familyId: Int): Flow<GamResponse<OnLineMembers>> =
        flow(FamilyRepositoryQueryFamilyOnlineMembersClosure(familyId, this))

    fun getFamilyWelcomeText(type: String): Flow<GamResponse<FamilyWelComeText>> =
        flow(FamilyRepositoryGetFamilyWelcomeTextClosure(type, this))

    fun queryFollows(page: Int, likeType: Int): Flow<GamResponse<GetTargetUsersResponse>> =
        flow(FamilyRepositoryQueryFollowsClosure(page, likeType, this))

    fun loadAllFamilyMembers(familyId: Int): Flow<GamResponse<FamilyMembers>> =
        flow(FamilyRepositoryLoadAllFamilyMembersClosure(familyId, this))

    fun qeuryNewMembersAxamine(page: Int, size: Int): Flow<GamResponse<ApplyRecordWrap>> =
        flow(FamilyRepositoryQeuryNewMembersAxamineClosure(page, size, this))

    fun queryFamilyManagerGuide(familyId: Int): Flow<GamResponse<Empty>> =
        flow(FamilyRepositoryQueryFamilyManagerGuideClosure(familyId, this))

    fun queryFamilySettingData(): Flow<GamResponse<SettingDataWrap>> = flow {
        val requestParam = wrapRequestParam("requestParam", JSONObject())
        val request = Net.post(HttpManager.getUrl(209))
        request.body = HttpManager.createJsonBody(requestParam)
        emit(request.execute<GamResponse<SettingDataWrap>>())
    }

    fun queryFamilySettings(): Flow<GamResponse<FamilySettingWrap>> = flow {
        val requestParam = wrapRequestParam("requestParam", JSONObject())
        val request = Net.post(HttpManager.getUrl(202))
        request.body = HttpManager.createJsonBody(requestParam)
        emit(request.execute<GamResponse<FamilySettingWrap>>())
    }

    /**
     * Passes the FlowCollector itself to a two-argument submitFamilySettings, so that function
     * does the emitting. Overload resolution picks the collector-taking signature, so this
     * one-argument method does not call itself.
     */
    fun submitFamilySettings(familySettingWrap: FamilySettingWrap): Flow<GamResponse<Empty>> =
        flow { submitFamilySettings(this, familySettingWrap) }

    fun getFamilyRecommend(): Flow<GamResponse<FamilyRecommendNew>> = flow {
        val requestParam = wrapRequestParam("requestParam", JSONObject())
        val request = Net.post(HttpManager.getUrl(241))
        request.body = HttpManager.createJsonBody(requestParam)
        emit(request.execute<GamResponse<FamilyRecommendNew>>())
    }

    fun queryFamilyStatistisc(dataType: Int, familyId: Int): Flow<GamResponse<DataWrap>> =
        flow(FamilyRepositoryQueryFamilyStatistiscClosure(dataType, familyId, this))

    fun queryFamilyMembers(page: Int, size: Int): Flow<GamResponse<FamilyMembers>> =
        flow(FamilyRepositoryQueryFamilyMembersClosure(page, size, this))

    fun queryFamilyMembersActiveStatistics(page: Int, familyId: Int): Flow<GamResponse<FamilyManagerGuideTasks>> =
        flow(FamilyRepositoryQueryFamilyMembersActiveStatisticsClosure(page, familyId, this))

    fun getAirDrop(bagId: String, isGetUsable: Boolean): Flow<GamResponse<AirdropDetails>> =
        flow(FamilyRepositoryGetAirDropClosure(bagId, isGetUsable, this))

    /**
     * Uses the same collector-passing pattern as submitFamilySettings. The flow body only forwards
     * familyId, templateId and isDelay to a sendAirDrop overload that receives this collector.
     */
    fun sendAirDrop(
        familyId: String,
        templateId: String,
        isDelay: Boolean,
    ): Flow<GamResponse<AirdropDetails>> =
        flow { sendAirDrop(this, familyId, templateId, isDelay) }

    /**
     * Always asks for page 1 with ten records. Unlike getAirdropRecord, which takes a page number,
     * this method cannot page further.
     */
    fun getAirDropList(): Flow<GamResponse<AirdropList>> = flow {
        val requestParam = wrapRequestParam("requestParam", JSONObject().apply {
            put("pageSize", 10)
            put("pageNum", 1)
        })
        val request = Net.post(HttpManager.getUrl(277))
        request.body = HttpManager.createJsonBody(requestParam)
        emit(request.execute<GamResponse<AirdropList>>())
    }

    /**
     * Only the bag id is sent. getAirDrop adds the isGetUsable flag for the same bag id.
     */
    fun getAirDropDetails(bagId: String): Flow<GamResponse<AirdropDetails>> =
        flow(FamilyRepositoryGetAirDropDetailsClosure(bagId, this))

    fun getAirdropRecord(pageNum: Int): Flow<GamResponse<AirdropDetails>> =
        flow(FamilyRepositoryGetAirdropRecordClosure(pageNum, this))

    fun queryFamilyNewMemberCount(): Flow<GamResponse<Count>> = flow {
        val requestParam = wrapRequestParam("requestParam", JSONObject())
        val request = Net.post(HttpManager.getUrl(220))
        request.body = HttpManager.createJsonBody(requestParam)
        emit(request.execute<GamResponse<Count>>())
    }

    fun queryFamilyTaskStatus(familyId: Int): Flow<GamResponse<FamilyManagerDot>> =
        flow(FamilyRepositoryQueryFamilyTaskStatusClosure(familyId, this))

    fun queryCloseFriends(page: Int): Flow<GamResponse<CloseFriendsResponse>> =
        flow(FamilyRepositoryQueryCloseFriendsClosure(page, this))

    /**
     * Forwards to a sendNobleExperienceCard overload that takes the collector. This is the third
     * method in the class built that way.
     */
    fun sendNobleExperienceCard(userId: String): Flow<GamResponse<Empty>> =
        flow { sendNobleExperienceCard(this, userId) }

    /**
     * Sends an empty parameter object, so unlike getAirDrop and getAirDropDetails it carries no
     * bag id.
     */
    fun getAirdropCanGet(): Flow<GamResponse<AirdropDetails>> = flow {
        val requestParam = wrapRequestParam("requestParam", JSONObject())
        val request = Net.post(HttpManager.getUrl(281))
        request.body = HttpManager.createJsonBody(requestParam)
        emit(request.execute<GamResponse<AirdropDetails>>())
    }
}
