/*
 * Each public method turns a FamilyRepository flow into answers for a GamResponseObserver. The
 * work runs on Dispatchers.IO inside the lifecycleScope of the observer's owner, so it is
 * cancelled when that screen is destroyed. Most methods use postTo; the rest wire catch and
 * collect to closure objects built around the observer. The plaza loads collect a stored copy
 * before the server's answer in the same coroutine, and getAirdropRecordAndDetails merges two
 * requests with zip into one answer. The stored own-family copy sits under a key that includes the
 * signed-in userId, and clearMyFamilyCache and initiateLocalFamily read or remove it.
 */
package com.zy.gamapp.family

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.family.FamilyTasks
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.model.responseBean.CloseFriendsResponse
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse
import com.zy.gamapp.network.HttpManager
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import family.state.CacheKeys
import family.state.FamilyCache
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import storage.KeyValueStore

/**
 * The family screens' view model: each request goes through [familyRepository] (or the global
 * repository for the user's own family) on the callback owner's scope, and its answer, or code
 * -1000 with the error text, is posted to the callback. The signed-in user's family is mirrored
 * into [FamilyCache] and stored, so it shows at once on the next start.
 */
class FamilyViewModel : BaseViewModel() {

    /**
     * One repository per view model, shared by every method here that calls familyRepository.
     */
    val familyRepository = FamilyRepository()

    /** Where the last answer about the signed-in user's own family is stored. */
    private val myFamilyKey: String
        get() = CacheKeys.familyPrefix + "my_" + UserInfo.getInstance().userId

    private fun launchFor(liveRequestCallback: GamResponseObserver<*>, block: suspend CoroutineScope.() -> Unit) {
        // lifecycleScope is cancelled when the owner is destroyed, so a closed screen gets no late
        // answer; the network call runs on Dispatchers.IO.
        liveRequestCallback.getLifecycleOwner().lifecycleScope.launch(Dispatchers.IO, block = block)
    }

    /** Posts the single answer of [this] to the callback, or -1000 with the error text. */
    private fun <T> Flow<GamResponse<T>>.postTo(liveRequestCallback: GamResponseObserver<T>) =
        launchFor(liveRequestCallback) {
            catch { liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(it)) }
                .collect { liveRequestCallback.postValue(it) }
        }

    /** The user's family: the cached one first, then the server's answer. */
    fun fetchMyFamily(liveRequestCallback: GamResponseObserver<MyFamilyWrap>) {
        // Each call gets a new AtomicReference starting at null, so nothing carries over between
        // calls.
        val owner = liveRequestCallback.getLifecycleOwner()
        owner.lifecycleScope.launch(
            Dispatchers.IO,
            block = FamilyViewModelFetchMyFamilyClosure(liveRequestCallback, myFamilyKey, AtomicReference(null), owner, this)
        )
    }

    /** The user's family from the server only (the cache is refreshed with the answer). */
    fun fetchMyFamilyFromServer(liveRequestCallback: GamResponseObserver<MyFamilyWrap>) {
        // The same scope and dispatcher as fetchMyFamily, but the closure gets no AtomicReference.
        val owner = liveRequestCallback.getLifecycleOwner()
        owner.lifecycleScope.launch(
            Dispatchers.IO,
            block = FamilyViewModelFetchMyFamilyFromServerClosure(owner, myFamilyKey, this, liveRequestCallback)
        )
    }

    /** The user has no family (any more): forget the cached and the stored one. */
    fun clearMyFamilyCache() {
        // Both cached forms are cleared together, then the stored copy under the current user's
        // key.
        FamilyCache.familyWrap = null
        FamilyCache.family = null
        KeyValueStore.getInstance().remove(myFamilyKey)
    }

    /** Puts the stored family of the user into [FamilyCache] when nothing is cached yet. */
    fun initiateLocalFamily() {
        // A family already in the cache wins; the store is read only when the cache is empty.
        if (FamilyCache.hasFamily()) return
        val json = KeyValueStore.getInstance().getString(myFamilyKey, "")
        // Nothing stored (null or blank) leaves the cache empty.
        if (json.isNullOrBlank()) return
        try {
            // The closure supplies the Type that lets Gson rebuild the generic
            // GamResponse<MyFamilyWrap>.
            val response = GsonUtils.fromJson<GamResponse<MyFamilyWrap>>(json, FamilyViewModelInitiateLocalFamilyTypeClosure().type)
            val data = response?.data ?: return
            // family and familyWrap are both filled from the same stored answer, so they agree
            // with each other.
            FamilyCache.family = data.myFamily
            FamilyCache.familyWrap = data.toFamilyWrap()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun fetchFamilyById(familyId: Int, liveRequestCallback: GamResponseObserver<FamilyWrap>) {
        val owner = liveRequestCallback.getLifecycleOwner()
        // Follows the fetchMyFamily pattern, keyed per family: the key is CacheKeys.familyPrefix
        // followed by the id, so id 42 gives the prefix plus "42".
        owner.lifecycleScope.launch(
            Dispatchers.IO,
            block = FamilyViewModelFetchFamilyByIdClosure(
                CacheKeys.familyPrefix + familyId, AtomicReference(null), liveRequestCallback, familyId, owner
            )
        )
    }

    fun fetchFamilyByIdNoCache(familyId: Int, liveRequestCallback: GamResponseObserver<FamilyWrap>) {
        val owner = liveRequestCallback.getLifecycleOwner()
        // Gets the same per-family key as fetchFamilyById, but no AtomicReference.
        owner.lifecycleScope.launch(
            Dispatchers.IO,
            block = FamilyViewModelFetchFamilyByIdNoCacheClosure(familyId, owner, CacheKeys.familyPrefix + familyId, liveRequestCallback)
        )
    }

    fun createFamily(url: String, familyName: String, liveRequestCallback: GamResponseObserver<FamilyWrap>) =
        launchFor(liveRequestCallback) {
            // Errors and answers go through closure objects built around the observer, not through
            // postTo.
            familyRepository.createFamily(url, familyName)
                .catch(FamilyViewModelCreateFamilyClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelCreateFamilyClosure1x2(liveRequestCallback))
        }

    /** Tells the family that the user entered its group chat (their entrance effect is shown). */
    fun entranceEffectPush(familyId: Int) {
        // There is no observer: the push runs through launchIO, and its errors and answer go to
        // closures that take no callback.
        launchIO {
            familyRepository.entranceEffectPush(familyId)
                .catch(FamilyViewModelEntranceEffectPushClosure1x1())
                .collect(FamilyViewModelEntranceEffectPushClosure1x2)
        }
    }

    fun getFamilyRecommend(liveRequestCallback: GamResponseObserver<FamilyRecommendNew>) =
        launchFor(liveRequestCallback) {
            familyRepository.getFamilyRecommend()
                .catch(FamilyViewModelGetFamilyRecommendClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelGetFamilyRecommendClosure1x2(liveRequestCallback))
        }

    fun loadAllFamilyMembers(familyId: Int, liveRequestCallback: GamResponseObserver<FamilyMembers>) =
        launchFor(liveRequestCallback) {
            familyRepository.loadAllFamilyMembers(familyId)
                .catch(FamilyViewModelLoadAllFamilyMembersClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelLoadAllFamilyMembersClosure1x2(liveRequestCallback))
        }

    /** The plaza tabs: the stored ones at once (refreshed in the background), else the server's. */
    fun loadPlazaTab(liveRequestCallback: GamResponseObserver<PlazaTab>) =
        launchFor(liveRequestCallback) {
            // Built around the server's tab flow and this view model, and handed to the
            // flatMapConcat step below.
            val remote = FamilyViewModelLoadPlazaTabInvokeSuspendInlinedMapClosure1x1(familyRepository.loadPlazaTab(), this@FamilyViewModel)
            familyRepository.loadPlazaTabLocal()
                .flatMapConcat(FamilyViewModelLoadPlazaTabClosure1x1(this@FamilyViewModel, remote))
                .catch { liveRequestCallback.postValue(-1000, HttpManager.toErrorMessage(it)) }
                .collect { liveRequestCallback.postValue(it) }
        }

    /** One page of a plaza list; the first page shows the stored copy before the server's. */
    fun queryFamilyPlazaByType(pageType: Int, page: Int, liveRequestCallback: GamResponseObserver<Families>) =
        launchFor(liveRequestCallback) {
            // Only page 1 shows the stored copy first. Its errors are dropped by the empty catch,
            // so a missing copy does not post -1000 before the server answers.
            if (page == 1) {
                familyRepository.queryFamilyPlazaByTypeLocalFirstPage(pageType)
                    .catch { }
                    .collect(FamilyViewModelQueryFamilyPlazaByTypeLocalCollectorClosure1x1(liveRequestCallback))
            }
            // Starts only after the stored collect above has finished in this coroutine, so the
            // server's page arrives second; the page size is fixed at 20.
            FamilyViewModelQueryFamilyPlazaByTypeInvokeSuspendInlinedMapClosure1x1(
                familyRepository.queryFamilyPlazaByType(pageType, page, 20), page, this@FamilyViewModel, pageType
            ).postTo(liveRequestCallback)
        }

    /**
     * Used by the settings screen's recruit dialog; errors and answers go through closures.
     */
    fun publishFamilyRecruit(totalNum: Int, reward: Int, content: String?, liveRequestCallback: GamResponseObserver<FamilyRecruit>) =
        launchFor(liveRequestCallback) {
            familyRepository.publishFamilyRecruit(totalNum, reward, content)
                .catch(FamilyViewModelPublishFamilyRecruitClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelPublishFamilyRecruitClosure1x2(liveRequestCallback))
        }

    /** Users I follow (likeType 1) or my fans (likeType 2), a page at a time */
    fun queryFollows(page: Int, likeType: Int, liveRequestCallback: GamResponseObserver<GetTargetUsersResponse>) =
        familyRepository.queryFollows(page, likeType).postTo(liveRequestCallback)

    fun queryCloseFriends(page: Int, liveRequestCallback: GamResponseObserver<CloseFriendsResponse>) =
        launchFor(liveRequestCallback) {
            familyRepository.queryCloseFriends(page)
                .catch(FamilyViewModelQueryCloseFriendsClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelQueryCloseFriendsClosure1x2(liveRequestCallback))
        }

    /**
     * FamilyMemberListActivity calls this with its PAGE_SIZE for each page it loads.
     */
    fun queryFamilyMembers(page: Int, size: Int, liveRequestCallback: GamResponseObserver<FamilyMembers>) =
        launchFor(liveRequestCallback) {
            familyRepository.queryFamilyMembers(page, size)
                .catch(FamilyViewModelQueryFamilyMembersClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelQueryFamilyMembersClosure1x2(liveRequestCallback))
        }

    /**
     * FamilyRecruitFragment pages through this; the settings screen asks for page 1 with size 1
     * only to read the diamond balance.
     */
    fun queryFamilyRecruitData(page: Int, size: Int, liveRequestCallback: GamResponseObserver<FamilyRecruit>) =
        launchFor(liveRequestCallback) {
            familyRepository.queryFamilyRecruitData(page, size)
                .catch(FamilyViewModelQueryFamilyRecruitDataClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelQueryFamilyRecruitDataClosure1x2(liveRequestCallback))
        }

    fun queryFamilyRecruitDetail(recruitmentId: Int, liveRequestCallback: GamResponseObserver<FamilyRecruit>) =
        launchFor(liveRequestCallback) {
            familyRepository.queryFamilyRecruitDetail(recruitmentId)
                .catch(FamilyViewModelQueryFamilyRecruitDetailClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelQueryFamilyRecruitDetailClosure1x2(liveRequestCallback))
        }

    fun queryFamilyRecruitRecord(page: Int, size: Int, liveRequestCallback: GamResponseObserver<FamilyRecruit>) =
        launchFor(liveRequestCallback) {
            familyRepository.queryFamilyRecruitRecord(page, size)
                .catch(FamilyViewModelQueryFamilyRecruitRecordClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelQueryFamilyRecruitRecordClosure1x2(liveRequestCallback))
        }

    /** The users the signed-in user chatted with last, as a close-friends list. */
    fun queryRecentChat(liveRequestCallback: GamResponseObserver<CloseFriendsResponse>) =
        launchFor(liveRequestCallback, FamilyViewModelQueryRecentChatClosure(liveRequestCallback, this))

    fun getFamilyWelcomText(type: String, liveRequestCallback: GamResponseObserver<FamilyWelComeText>) =
        familyRepository.getFamilyWelcomeText(type).postTo(liveRequestCallback)

    /** Blacklists a member (deleted 0) or lifts it (deleted 1). */
    fun optionToBlacklist(familyId: String, userId: String, deleted: Int, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.addBlacklistMember(familyId, userId, deleted).postTo(liveRequestCallback)

    /**
     * The page size is fixed at 20.
     */
    fun loadBlackListMembers(familyId: String, page: Int, liveRequestCallback: GamResponseObserver<BlackListMembers>) =
        familyRepository.loadBlackListMembers(familyId, page, 20).postTo(liveRequestCallback)

    fun inviteJoin(userId: String, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.inviteJoin(userId).postTo(liveRequestCallback)

    fun applyJoin(id: Int, inviteUserId: String, timestamp: Long, liveRequestCallback: GamResponseObserver<JoinWays>) =
        familyRepository.applyJoin(id, inviteUserId, timestamp).postTo(liveRequestCallback)

    fun acceptFamilyRecruit(recruitmentId: Int, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.acceptFamilyRecruit(recruitmentId).postTo(liveRequestCallback)

    /**
     * type chooses what is changed and content is its new value; both are passed on unchanged.
     */
    fun updateFamilyData(type: String, content: String, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.updateFamilyData(type, content).postTo(liveRequestCallback)

    fun updateFamilyCover(url: String, liveRequestCallback: GamResponseObserver<Empty>) =
        updateFamilyData("COVER", url, liveRequestCallback)

    /**
     * Answers go through closures; FamilySettingActivity.left clears the family cache only on
     * resultCode 0.
     */
    fun quitFamily(liveRequestCallback: GamResponseObserver<Empty>) =
        launchFor(liveRequestCallback) {
            familyRepository.quitFamily()
                .catch(FamilyViewModelQuitFamilyClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelQuitFamilyClosure1x2(liveRequestCallback))
        }

    /**
     * Handled like quitFamily; the settings screen calls it only for the clan elder.
     */
    fun dismissFamily(liveRequestCallback: GamResponseObserver<Empty>) =
        launchFor(liveRequestCallback) {
            familyRepository.dismissFamily()
                .catch(FamilyViewModelDismissFamilyClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelDismissFamilyClosure1x2(liveRequestCallback))
        }

    fun transOwner(userId: String, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.transOwner(userId).postTo(liveRequestCallback)

    /**
     * One request per user; FamilyMemberListActivity sends several at once, each with its own
     * observer.
     */
    fun kickoff(userId: String, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.kickoff(userId).postTo(liveRequestCallback)

    fun mute(muteTime: Int, userId: String, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.mute(muteTime, userId).postTo(liveRequestCallback)

    fun positionChange(userId: String, positionLevel: Int, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.positionChange(userId, positionLevel).postTo(liveRequestCallback)

    fun sendNobleExperienceCard(userId: String, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.sendNobleExperienceCard(userId).postTo(liveRequestCallback)

    /** Reports the seconds spent in the family chat; leave is 1 when the user left it. */
    fun reportFamilyActive(familyId: Int, seconds: Int, leave: Int, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.reportFamilyActive(familyId, seconds, leave).postTo(liveRequestCallback)

    /**
     * The settings screen looks up the NAME or DECLARATION entry in this answer before opening an
     * editor.
     */
    fun querySettingData(liveRequestCallback: GamResponseObserver<SettingDataWrap>) =
        familyRepository.queryFamilySettingData().postTo(liveRequestCallback)

    fun queryCreateFamilyCondition(liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.queryCreateFamilyCondition().postTo(liveRequestCallback)

    fun queryFamilyOperationRecord(page: Int, familyId: Int, liveRequestCallback: GamResponseObserver<FamilyOperationRecords>) =
        familyRepository.queryFamilyOperationRecord(page, familyId).postTo(liveRequestCallback)

    fun queryFamilyNewMemberCount(liveRequestCallback: GamResponseObserver<Count>) =
        familyRepository.queryFamilyNewMemberCount().postTo(liveRequestCallback)

    fun queryFamilyMembersActiveStatistics(page: Int, familyId: Int, liveRequestCallback: GamResponseObserver<FamilyManagerGuideTasks>) =
        familyRepository.queryFamilyMembersActiveStatistics(page, familyId).postTo(liveRequestCallback)

    fun queryFamilyManagerGuideTasks(familyId: Int, groupId: String, liveRequestCallback: GamResponseObserver<FamilyManagerGuideTasks>) =
        familyRepository.queryFamilyManagerGuideTasks(familyId, groupId).postTo(liveRequestCallback)

    fun getReward(familyId: Int, taskId: Int, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.getReward(familyId, taskId).postTo(liveRequestCallback)

    fun queryFamilyBottomTasks(familyId: Int, liveRequestCallback: GamResponseObserver<FamilyTasks>) =
        familyRepository.queryFamilyBottomTasks(familyId).postTo(liveRequestCallback)

    fun queryC2CBottomTasks(toUserId: String, liveRequestCallback: GamResponseObserver<FamilyTasks>) =
        familyRepository.queryC2CBottomTasks(toUserId).postTo(liveRequestCallback)

    /**
     * FamilyRankBottomSheetDialogFragment's page is built with likeType 1.
     */
    fun queryFamilyBeatingHeartRank(page: Int, likeType: Int, liveRequestCallback: GamResponseObserver<FamilyHeartBeatRank>) =
        familyRepository.queryFamilyBeatingHeartRank(page, likeType).postTo(liveRequestCallback)

    fun giveGiftToNewComer(familyId: Int, toUserId: Long, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.giveGiftToNewComer(familyId, toUserId).postTo(liveRequestCallback)

    fun getGroupOnlineMemberCount(familyId: Int, liveRequestCallback: GamResponseObserver<OnlineCount>) =
        familyRepository.getGroupOnlineMemberCount(familyId).postTo(liveRequestCallback)

    /** One page of the requests to join the family, for its managers to review. */
    fun loadNewMembersAxamine(page: Int, size: Int, liveRequestCallback: GamResponseObserver<ApplyRecordWrap>) =
        launchFor(liveRequestCallback) {
            familyRepository.qeuryNewMembersAxamine(page, size)
                .catch(FamilyViewModelLoadNewMembersAxamineClosure1x1(liveRequestCallback))
                .collect(FamilyViewModelLoadNewMembersAxamineClosure1x2(liveRequestCallback))
        }

    /** Answers one join request: [status] 1 lets the applicant in, 2 turns the request down. */
    fun changeApplyStatus(applyUserId: String, id: String, status: Int, liveRequestCallback: GamResponseObserver<Empty>) =
        familyRepository.changeApplyStatus(applyUserId, id, status).postTo(liveRequestCallback)

    /** The family's online members, as group member infos for the chat's online strip. */
    fun queryFamilyOnlineMembers(familyId: Int, liveRequestCallback: GamResponseObserver<List<GroupMemberInfo>>) =
        launchFor(liveRequestCallback) {
            // The catch closure is built without the observer, unlike the other catch closures
            // here; answers pass through OnlineMembersMapCollector, which wraps the closure that
            // posts them.
            familyRepository.queryFamilyOnlineMembers(familyId)
                .catch(FamilyViewModelQueryFamilyOnlineMembersClosure1x1())
                .collect(OnlineMembersMapCollector(FamilyViewModelQueryFamilyOnlineMembersClosure1x3(liveRequestCallback)))
        }

    fun getAirDrop(bagId: String, isGetUsable: Boolean, liveRequestCallback: GamResponseObserver<AirdropDetails>) =
        familyRepository.getAirDrop(bagId, isGetUsable).postTo(liveRequestCallback)

    fun getAirDropDetails(bagId: String, liveRequestCallback: GamResponseObserver<AirdropDetails>) =
        familyRepository.getAirDropDetails(bagId).postTo(liveRequestCallback)

    fun sendAirDrop(familyId: String, templateId: String, isDelay: Boolean, liveRequestCallback: GamResponseObserver<AirdropDetails>) =
        familyRepository.sendAirDrop(familyId, templateId, isDelay).postTo(liveRequestCallback)

    fun getAirdropCanGet(liveRequestCallback: GamResponseObserver<AirdropDetails>) =
        familyRepository.getAirdropCanGet().postTo(liveRequestCallback)

    fun getAirdropRecord(pageNum: Int, liveRequestCallback: GamResponseObserver<AirdropDetails>) =
        familyRepository.getAirdropRecord(pageNum).postTo(liveRequestCallback)

    /** The first page of the airdrop record together with the airdrops that can be sent. */
    fun getAirdropRecordAndDetails(liveRequestCallback: GamResponseObserver<Pair<AirdropDetails, AirdropList>>) =
        familyRepository.getAirdropRecord(1).zip(familyRepository.getAirDropList()) { record, list ->
            GamResponse<Pair<AirdropDetails, AirdropList>>().apply {
                // The record's failure wins, otherwise the list's code is used. Example: record 0
                // and list 5 give 5; record 3 and list 5 give 3.
                val failed = if (record.resultCode != 0) record else list
                resultCode = failed.resultCode
                resultInfo = failed.resultInfo
                val details = record.data
                val items = list.data
                // data is set only when both parts carry data; otherwise it stays unset.
                if (details != null && items != null) data = Pair(details, items)
            }
        }.postTo(liveRequestCallback)

    companion object {
        /** Looks up the users of these conversations and posts them as close friends. */
        fun queryRecentChatDoConversationConver(
            liveRequestCallback: GamResponseObserver<CloseFriendsResponse>,
            model: FamilyViewModel,
            conversations: List<ConversationInfo>
        ) {
            // Uses the same scope and dispatcher as launchFor, but is reached through the
            // companion, so the view model is passed in as model.
            liveRequestCallback.getLifecycleOwner().lifecycleScope.launch(
                Dispatchers.IO,
                block = FamilyViewModelQueryRecentChatDoConversationConverClosure(conversations, model, liveRequestCallback)
            )
        }
    }
}
