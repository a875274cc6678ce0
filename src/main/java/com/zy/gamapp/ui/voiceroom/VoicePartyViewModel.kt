/*
 * Wraps the voice-party server API for the room screens and adds some dialog and barrage helpers.
 * Most request methods follow one pattern: a coroutine asks `repository` for a Flow, attaches a
 * `.catch` handler and a collector, and hands each the caller's callback. Those launched with
 * `Dispatchers.IO` collect off the main thread, and those launched without a dispatcher use
 * viewModelScope's main dispatcher. The view-related helpers keep the share dialog, the in-party
 * dialog and the barrage listener in fields so repeated calls can detect or undo earlier ones. The
 * free-danmu counter lives on `currentUserExt` and is read and decremented by the barrage hint and
 * listener code.
 */
package com.zy.gamapp.ui.voiceroom

import android.content.Context
import android.graphics.Color
import android.util.ArrayMap
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.XPopup
import com.tencent.liteav.login.UserInfo
import com.tencent.qcloud.tuikit.tuibarrage.model.TUIBarrageModel
import com.tencent.qcloud.tuikit.tuibarrage.presenter.TUIBarrageCallBack
import com.tencent.qcloud.tuikit.tuibarrage.view.ITUIBarrageListener
import com.tencent.qcloud.tuikit.tuibarrage.view.TUIBarrageSendView
import com.zy.gamapp.R
import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.base.LifecycleResponseObserver
import com.zy.gamapp.dialogs.BaseXpopup
import com.zy.gamapp.interfaces.SceneType
import com.zy.gamapp.model.responseBean.BannerResponse
import com.zy.gamapp.model.responseBean.GiftResourceResponse
import com.zy.gamapp.model.responseBean.LiveRoomResponse
import com.zy.gamapp.model.responseBean.SendGiftResponse
import com.zy.gamapp.network.NetUtils
import com.zy.gamapp.network.ResultCallback
import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.responseBean.BaseResponse
import com.zy.gamapp.ui.live.dialog.ShareLiveDialog
import com.zy.gamapp.ui.voiceroom.bean.MetaData
import com.zy.gamapp.ui.voiceroom.bean.OnlineMembers
import com.zy.gamapp.ui.voiceroom.bean.RoomRecentMgs
import com.zy.gamapp.ui.voiceroom.bean.Users
import com.zy.gamapp.ui.voiceroom.bean.UsersBanTalk
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyList
import com.zy.gamapp.ui.voiceroom.bean.VoicePartyResponse
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import com.zy.gamapp.ui.voiceroom.dialog.VoiceInPartyDialog
import com.zy.gamlib.base.constant.currentUserExt
import com.zy.gamlib.base.live.SingleEventLiveData
import com.zy.gamlib.base.mvvm.vm.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONObject

class VoicePartyViewModel : BaseViewModel() {

    /**
     * Single source of every party request below; each repository call returns a Flow, which is
     * what makes the `.catch` and `.collect` chaining possible.
     */
    internal val repository = VoicePartyRepository()
    /**
     * Single-event LiveData for banner data; `banner` below reads its current value directly, so
     * it stays null until some value has been posted here.
     */
    val bannerLiveData = SingleEventLiveData<BannerResponse>()
    /**已拿到banner数据，则可以直接用*/
    val banner: BannerResponse?
        get() = bannerLiveData.value

    /**
     * Gate checked by `seatOpt` and `applyTakeSeatEvent`: while true, those return at once without
     * a request, and their callbacks are never invoked.
     */
    var busy = false
    /**
     * Remembered so `showVoiceInPartyDialog` can skip opening a second copy while one is still
     * showing.
     */
    var voiceInPartyDialog: VoiceInPartyDialog? = null
    /**
     * Remembered so `showShareDialog` returns early while a share dialog is already visible.
     */
    private var shareLiveDialog: ShareLiveDialog? = null
    /**
     * The exact instance registered by `attachBarrage`, kept so `detachBarrage` can remove that
     * same object from the view.
     */
    private var barrageListener: ITUIBarrageListener? = null

    /**发送进房消息*/
    fun enterMessage(roomId: String, joinSource: Int, sourceUserId: String, liveRequestCallback: GamResponseObserver<Empty>) {
        // Runs in viewModelScope on the IO dispatcher, so the request is cancelled when the
        // ViewModel is cleared, and the collector runs in this IO coroutine. `.catch` only handles
        // exceptions from the upstream flow, not exceptions thrown inside the collector.
        viewModelScope.launch(Dispatchers.IO) {
            repository.enterMessage(roomId, joinSource, sourceUserId)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelEnterMessageClosure1x1(liveRequestCallback))
                .collect(EnterMessageResponseCollector(liveRequestCallback))  // 收集结果
        }
    }

    /**更新房间信息*/
    fun updateRoomInfo(auditType: String, userId: String, content: String, liveRequestCallback: GamResponseObserver<Empty>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateRoomInfo(auditType, userId, content)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelUpdateRoomInfoClosure1x1(liveRequestCallback))
                .collect(VoicePartyViewModelUpdateRoomInfoCollector(liveRequestCallback))  // 收集结果
        }
    }

    /**查询房间在线用户列表*/
    fun getOnlineUserList(roomId: String, partyId: Long, page: Int = 1, liveRequestCallback: GamResponseObserver<OnlineMembers>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getOnlineUserList(roomId, partyId, page)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetOnlineUserListClosure1x1(liveRequestCallback))
                .collect(OnlineUserListCollector(liveRequestCallback))  // 收集结果
        }
    }


    /**关注用户 likeType 1*/
    fun likeUserType18(lifecycleOwner: LifecycleOwner, likeUserId: Long) {
        // Request body: the current user as `userId`, the followed user as `targetUserId`, and a
        // fixed `likeType` of 1.
        val paramsMap = ArrayMap<String, Any>()
        paramsMap["userId"] = UserInfo.getInstance().userId
        paramsMap["targetUserId"] = likeUserId
        paramsMap["likeType"] = 1
        // Posted with code 18 and "userLike"; results go to a toast callback tied to
        // `lifecycleOwner`.
        NetUtils.postImBaseWithParams(lifecycleOwner, 18, "userLike", paramsMap, ResultToastCallback())
    }

    /**关注用户 likeType 1*/
    fun likeUserType19(owner: LifecycleOwner?, likeUserId: Long) {
        // Same body as `likeUserType18`, but it is posted with code 19, accepts a nullable owner,
        // and uses an error-only toast callback.
        val paramsMap = ArrayMap<String, Any>()
        paramsMap["userId"] = UserInfo.getInstance().userId
        paramsMap["targetUserId"] = likeUserId
        paramsMap["likeType"] = 1
        NetUtils.postImBaseWithParams(owner, 19, "userLike", paramsMap, ErrorToastCallback())
    }

    /**查询自己的派对*/
    fun searchMyParty(liveRequestCallback: GamResponseObserver<VoicePartyList>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.searchMyParty()  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelSearchMyPartyClosure1x1(liveRequestCallback))
                .collect(SearchMyPartyCollector(liveRequestCallback))  // 收集结果
        }
    }

    /**进入房间*/
    fun enterParty(partyId: Long, liveRequestCallback: LifecycleResponseObserver<VoiceRoomInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.enterParty(partyId)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelEnterPartyClosure1x1(liveRequestCallback))
                .collect(EnterPartyResponseCollector(liveRequestCallback))  // 收集结果
        }
    }

    /**查询最近的派对*/
    fun getRecentParty(liveRequestCallback: GamResponseObserver<VoicePartyResponse>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getRecentParty()   // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetRecentPartyClosure1x1(liveRequestCallback))
                .collect(RecentPartyCollector(liveRequestCallback)) // 收集结果
        }
    }

    /**结束派对，请求不随ViewModel销毁而取消*/
    fun endParty0(partyId: Long, roomId: String, anchorId: String, liveRequestCallback: GamResponseObserver<VoiceRoomInfo>) {
        // GlobalScope instead of viewModelScope, so the request keeps running after the ViewModel
        // is cleared. The callback can therefore fire after the screen that asked for it has gone.
        GlobalScope.launch(Dispatchers.IO) {
            repository.endParty(partyId, roomId, anchorId)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelEndParty0Closure1x1(liveRequestCallback))
                .collect(EndParty0ResponseCollector(liveRequestCallback))  // 收集结果
        }
    }

    /**获取家族房间*/
    fun getFamilyPartyList(page: Int = 1, liveRequestCallback: GamResponseObserver<VoicePartyResponse>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the same repository call as `getPartyList`, except that it passes 1 as the
            // extra second argument.
            repository.getPartyList(page, 1)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetFamilyPartyListClosure1x1(liveRequestCallback))
                .collect(FamilyPartyListEmitter(liveRequestCallback))  // 收集结果
        }
    }

    /**创建一个房间, 返回房间信息*/
    fun createVoiceParty(type: Int, liveRequestCallback: GamResponseObserver<VoiceRoomInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The only difference from the other IO requests is the repository call and collector;
            // there is no guard against calling it twice.
            repository.createVoiceParty(type)
                .catch(VoicePartyViewModelCreateVoicePartyClosure1x1(liveRequestCallback))
                .collect(CreateVoicePartyCollector(liveRequestCallback))
        }
    }

    /**发送派对消息*/
    fun sendPartyMessage(
        msg: TUIBarrageModel,
        atUserValue: String?,
        partyId: String?,
        isAnchor: Boolean,
        actionCallback: TUIBarrageCallBack.ActionCallback
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The catch handler is built without `actionCallback`; only the collector receives
            // `isAnchor`, `msg` and `actionCallback`, so upstream failures do not reach
            // `actionCallback` through this method's own code.
            repository.sendPartyMessage(msg, atUserValue, partyId)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelSendPartyMessageClosure1x1())
                .collect(SendPartyMessageCollector(isAnchor, msg, actionCallback))  // 收集结果
        }
    }

    /**
     * 查询房间元数据
     * */
    fun getRoomMetadataByAdmin(partyId: Long, key: String, liveRequestCallbackV2: LifecycleResponseObserver<MetaData>) {
        // No dispatcher is given, so the coroutine runs on viewModelScope's main dispatcher, and
        // the flow is collected on the main thread unless the flow itself switches context.
        viewModelScope.launch {
            repository.getRoomMetadataByAdmin(partyId, key)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetRoomMetadataByAdminClosure1x1(liveRequestCallbackV2))
                .collect(RoomMetadataCollector(liveRequestCallbackV2)) // 收集结果
        }
    }

    /**
     * 设置房间元数据
     * */
    fun setRoomMetadataByAdmin(partyId: Long, key: String, value: String, liveRequestCallbackV2: LifecycleResponseObserver<Empty?>) {
        // Also launched on the main dispatcher like the metadata query above; the key/value pair
        // is passed to the repository unchanged.
        viewModelScope.launch {
            repository.setRoomMetadataByAdmin(partyId, key, value)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelSetRoomMetadataByAdminClosure1x1(liveRequestCallbackV2))
                .collect(SetRoomMetadataCollector(liveRequestCallbackV2)) // 收集结果
        }
    }

    /**同步麦位*/
    fun syncSeat(userId: String, roomId: String, liveRequestCallbackV2: GamResponseObserver<Empty>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sends the seat sync for one user in one room; the result has no payload beyond
            // success or failure.
            repository.syncSeat(userId, roomId)
                .catch(VoicePartyViewModelSyncSeatClosure1x1(liveRequestCallbackV2))
                .collect(SyncSeatCollector(liveRequestCallbackV2))
        }
    }

    fun getUserCardData(
        lifecycleOwner: LifecycleOwner,
        toUserId: String,
        partyId: String,
        liveRequestCallback: ResultCallback<BaseResponse<*>>
    ) {
        // The coroutine body is a separate closure object that captures the user, party, owner and
        // callback instead of an inline lambda.
        viewModelScope.launch(
            Dispatchers.IO,
            block = VoicePartyViewModelGetUserCardDataClosure(toUserId, partyId, lifecycleOwner, liveRequestCallback)
        )
    }

    /**上报派对在线时长*/
    fun uploadPartyOnlineTime(roomId: String, dataNum: Int, liveRequestCallback: LifecycleResponseObserver<Empty>) {
        viewModelScope.launch(Dispatchers.IO) {
            // `dataNum` is forwarded unchanged; this method does not check its range.
            repository.uploadPartyOnlineTime(roomId, dataNum)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelUploadPartyOnlineTimeClosure1x1(liveRequestCallback))
                .collect(VoicePartyViewModelUploadPartyOnlineTimeCollector(liveRequestCallback)) // 收集结果
        }
    }

    /**查询礼物数据*/
    fun getGiftData(anchorId: String, liveRequestCallback: LifecycleResponseObserver<GiftResourceResponse>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getGiftData(anchorId)   // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetGiftDataClosure1x1(liveRequestCallback))
                .collect(GiftDataEmitter(liveRequestCallback)) // 收集结果
        }
    }

    /**获取房间列表*/
    fun getPartyList(page: Int = 1, liveRequestCallback: GamResponseObserver<VoicePartyResponse>) {
        viewModelScope.launch(Dispatchers.IO) {
            // No second argument here, unlike `getFamilyPartyList`, which calls the same
            // repository method with 1.
            repository.getPartyList(page)   // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetPartyListClosure1x1(liveRequestCallback))
                .collect(PartyListCollector(liveRequestCallback)) // 收集结果
        }
    }

    /**获取房间主信息*/
    fun getPartyOwnerInfo(liveRequestCallback: GamResponseObserver<VoiceRoomInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getPartyOwnerInfo()   // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetPartyOwnerInfoClosure1x1(liveRequestCallback))
                .collect(PartyOwnerInfoCollector(liveRequestCallback)) // 收集结果
        }
    }

    /**
     * 修改房间类型
     * */
    fun updatePartyType(partyId: Long, type: Int, liveRequestCallback: GamResponseObserver<Empty>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the party id and new type are sent; the callback receives an empty result.
            repository.updatePartyType(partyId, type) // 调用异步获取数据的方法
                .catch(VoicePartyViewModelUpdatePartyTypeClosure1x1(liveRequestCallback))
                .collect(UpdatePartyTypeCollector(liveRequestCallback))
        }
    }

    /**加载房间历史消息*/
    fun loadRoomHistory(roomId: String, liveRequestCallbackV2: LifecycleResponseObserver<RoomRecentMgs>) {
        viewModelScope.launch {
            // Collected on the main dispatcher because no dispatcher is passed to launch.
            repository.loadRoomHistory(roomId) // 调用异步获取数据的方法
                .catch(VoicePartyViewModelLoadRoomHistoryClosure1x1(liveRequestCallbackV2))
                .collect(RoomHistoryCollector(liveRequestCallbackV2)) // 收集结果
        }
    }

    /**获取派对结束数据*/
    fun endPartyData(partyId: Long, liveRequestCallback: GamResponseObserver<VoiceRoomInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Requests summary data for a party by id; this is separate from `endParty`, which
            // ends the party itself.
            repository.endPartyData(partyId) // 调用异步获取数据的方法
                .catch(VoicePartyViewModelEndPartyDataClosure1x1(liveRequestCallback))
                .collect(EndPartyDataResponseCollector(liveRequestCallback)) // 收集结果
        }
    }

    /**
     * 黑名单列表
     * */
    fun getBlackList(page: Int, liveRequestCallback: GamResponseObserver<Users>) {
        viewModelScope.launch {
            // Main-dispatcher launch; `page` is forwarded as given.
            repository.getBlackList(page) // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetBlackListClosure1x1(liveRequestCallback))
                .collect(BlackListEmitter(liveRequestCallback)) // 收集结果
        }
    }

    /**移出黑名单*/
    fun removeFromBlackList(userId: String, liveRequestCallback: GamResponseObserver<Empty>) {
        viewModelScope.launch {
            // The black-list operation is selected by the code 2 for this removal call.
            repository.optBlackList(userId, 2) // 调用异步获取数据的方法
                .catch(VoicePartyViewModelRemoveFromBlackListClosure1x1(liveRequestCallback))
                .collect(RemoveFromBlackListCollector(liveRequestCallback)) // 收集结果
        }
    }


    fun sendGift(body: JSONObject, liveRequestCallback: LifecycleResponseObserver<SendGiftResponse>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The JSON body is built by the caller and passed through as-is.
            repository.sendGift(body) // 调用异步获取数据的方法
                .catch(VoicePartyViewModelSendGiftClosure1x1(liveRequestCallback))
                .collect(SendGiftCollector(liveRequestCallback))
        }
    }


    /**获取banner数据*/
    fun getBannerData(type: Int, liveRequestCallback: GamResponseObserver<BannerResponse>) {
        viewModelScope.launch(Dispatchers.IO) {
            // `type` selects the banner set; the result goes only to the collector created here,
            // and this method never reads or writes `bannerLiveData` itself.
            repository.getBannerData(type) // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetBannerDataClosure1x1(liveRequestCallback))
                .collect(BannerDataEmitter(liveRequestCallback)) // 收集结果
        }
    }

    /**
     * 获取管理员列表
     * */
    fun getManagerList(partyId: Long, page: Int, liveRequestCallback: GamResponseObserver<Users>) {
        viewModelScope.launch {
            // Main-dispatcher launch; paging is left to the caller through `page`.
            repository.getManagerList(partyId, page) // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetManagerListClosure1x1(liveRequestCallback))
                .collect(ManagerListCollector(liveRequestCallback)) // 收集结果
        }
    }

    /**
     * 查询禁言列表
     * */
    fun getBanTalkList(partyId: Long, page: Int, liveRequestCallbackV2: GamResponseObserver<UsersBanTalk>) {
        viewModelScope.launch {
            // Same pattern as the manager list, but typed with `UsersBanTalk`.
            repository.getBanTalkList(partyId, page) // 调用异步获取数据的方法
                .catch(VoicePartyViewModelGetBanTalkListClosure1x1(liveRequestCallbackV2))
                .collect(BanTalkListEmitter(liveRequestCallbackV2)) // 收集结果
        }
    }

    /**
     *送道具礼物
     * */
    fun sendPropGift(body: JSONObject, liveRequestCallback: LifecycleResponseObserver<SendGiftResponse>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Mirrors `sendGift` with the prop-gift repository call and its own catch handler and
            // collector.
            repository.sendPropGift(body) // 调用异步获取数据的方法
                .catch(VoicePartyViewModelSendPropGiftClosure1x1(liveRequestCallback))
                .collect(SendPropGiftCollector(liveRequestCallback)) // 收集结果
        }
    }

    /**
     *创建zego房间
     * */
    fun createZegoVoiceParty(optType: Int, speaker: Int, liveRequestCallback: GamResponseObserver<VoiceRoomInfo>) {
        // The closure receives this ViewModel as well as the options, so it can reach ViewModel
        // members such as `repository` from inside the coroutine.
        viewModelScope.launch(
            Dispatchers.IO,
            block = VoicePartyViewModelCreateZegoVoicePartyClosure(optType, this, speaker, liveRequestCallback)
        )
    }


    /**结束派对*/
    fun endParty(partyId: Long, roomId: String, anchorId: String, liveRequestCallback: GamResponseObserver<VoiceRoomInfo>) {
        // Same repository call as `endParty0`, but scoped to viewModelScope, so it is cancelled if
        // the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            repository.endParty(partyId, roomId, anchorId)  // 调用异步获取数据的方法
                .catch(VoicePartyViewModelEndPartyClosure1x1(liveRequestCallback))
                .collect(EndPartyResponseCollector(liveRequestCallback))  // 收集结果
        }
    }

    fun getLikerList(liveRequestCallback: GamResponseObserver<LiveRoomResponse>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Takes no parameters; the liked-user list comes back as a `LiveRoomResponse`.
            repository.getLikerList()
                .catch(VoicePartyViewModelGetLikerListClosure1x1(liveRequestCallback))
                .collect(LikerListCollector(liveRequestCallback))
        }
    }

    fun likeOwner(partyOwner: Long, partyId: Long, interestType: Int, liveRequestCallbackV2: LifecycleResponseObserver<Empty>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The owner id is converted to a String because the repository call takes the target
            // as text.
            repository.likeSomeOne(partyOwner.toString(), partyId, interestType)
                .catch(VoicePartyViewModelLikeOwnerClosure1x1(liveRequestCallbackV2))
                .collect(LikeOwnerCollector(liveRequestCallbackV2))
        }
    }

    /**
     * Cuts text to at most `length` characters and then adds "...". For example, ("abcdef", 3)
     * gives "abc...", ("abc", 3) returns "abc" unchanged, and any negative length also returns the
     * original text.
     */
    fun ellipsize(content: String, length: Int): String {
        // 不超过指定长度（或长度非法）时直接返回原文本
        if (length < 0 || content.length <= length) {
            return content
        } else {
            // 超过时截取前length个字符
            val truncatedText = content.subSequence(0, length)
            // 添加省略号
            return "$truncatedText..."
        }
    }


    /**
     * Each call that gets past the guard builds a new dialog, stores it before showing it, and
     * attaches the given party list to it.
     */
    fun showVoiceInPartyDialog(context: Context, voicePartyList: VoicePartyList) {
        if (voiceInPartyDialog?.isShow == true) return
        val dialog = VoiceInPartyDialog(context)
        voiceInPartyDialog = dialog
        dialog.voicePartyList = voicePartyList
        XPopup.Builder(context)
            .navigationBarColor(Color.BLACK)
            .asCustom(dialog)
            .show()
    }


    /**
     * Returns silently while `busy` is true. Otherwise it launches on the main dispatcher, because
     * `launch()` is given no context.
     */
    fun seatOpt(opType: String, partyId: Long, liveRequestCallback: GamResponseObserver<Empty>) {
        if (busy) return
        viewModelScope.launch() {
            repository.seatOpt(opType, partyId)
                .catch(VoicePartyViewModelSeatOptClosure1x1(liveRequestCallback))
                .collect(SeatOptCollector(liveRequestCallback))
        }
    }

    /**
     * Same busy gate and main-dispatcher launch as `seatOpt`, used for the take-seat application.
     */
    fun applyTakeSeatEvent(partyId: Long, liveRequestCallbackV2: LifecycleResponseObserver<Empty>) {
        if (busy) return
        viewModelScope.launch() {
            repository.applyTakeSeatEvent(partyId)
                .catch(VoicePartyViewModelApplyTakeSeatEventClosure1x1(liveRequestCallbackV2))
                .collect(TakeSeatResponseCollector(liveRequestCallbackV2))
        }
    }


    /**
     * `context` must be non-null, because the `!!` below throws on null. A new dialog is built on
     * every call that passes the showing check.
     */
    fun showShareDialog(context: Context?, downloadUrl: String, anchorName: String, roomNo: String?, anchorId: String) {
        if (shareLiveDialog?.isShowing == true) return
        shareLiveDialog = ShareLiveDialog(context!!).apply {
            qqTitle = "分享派对，大家一起玩~"
            msgListVisible = true
            shareTargetName = anchorName
            targetUserId = anchorId
            shareLink = downloadUrl
            sceneType = SceneType.PARTY
            // Adds two menu entries; their third arguments "friend_item" and "family_item" are the
            // keys the dialog is given for them.
            addMenu(R.mipmap.zentetec_ic_share_friend, "私信好友", "friend_item")
            addMenu(R.mipmap.zentetec_ic_share_family, "我的家族", "family_item")
            // Only when the sharer is the anchor does the dialog get the extra `shareSubtitle`.
            // Both branches set the same title and description fields.
            if (anchorId == UserInfo.getInstance().userId) {
                shareSubtitle = "主播分享到其他应用，可能会因离开而黑屏哦~"
                wechatTitle = String.format("%s的直播间", anchorName)
                wechatDescription = String.format(
                    "这个直播也太有意思了~还等什么呢，快来围观！",
                    anchorName, AppUtils.getAppName()
                )
                momentsDesc = String.format(
                    "这个直播也太有意思了~还等什么呢，快来围观！",
                    anchorName, AppUtils.getAppName()
                )
                qqDescription = String.format(
                    "这个直播也太有意思了~还等什么呢，快来围观！",
                    anchorName, AppUtils.getAppName()
                )
            } else {
                wechatTitle = String.format("%s的直播间", anchorName)
                wechatDescription = String.format(
                    "这个直播也太有意思了~还等什么呢，快来围观！",
                    anchorName, AppUtils.getAppName()
                )
                momentsDesc = String.format(
                    "这个直播也太有意思了~还等什么呢，快来围观！",
                    anchorName, AppUtils.getAppName()
                )
                qqDescription = String.format(
                    "这个直播也太有意思了~还等什么呢，快来围观！",
                    anchorName, AppUtils.getAppName()
                )
            }
        }
        // Safe call on a field that was just assigned, so the dialog just built is the one shown.
        shareLiveDialog?.show()
    }

    /**
     * shareType为1时带上toUserIdList，为2时带上familyId
     */
    fun shareRoom(partyId: Long?, shareType: Int, toUserIdList: List<Long>?, familyId: Int, liveRequestCallback: LifecycleResponseObserver<Empty?>) {
        // Builds the share body. For example, (7, 1, [5, 6], 0) gives partyId, shareType 1 and
        // toUserIdList. (7, 2, null, 0) gives only partyId and shareType 2, because familyId must
        // be positive. (7, 0, …) gives only partyId.
        val arrayMap = ArrayMap<String, Any?>()
        arrayMap["partyId"] = partyId
        if (shareType > 0) {
            arrayMap["shareType"] = shareType
        }
        // A type-1 share with a null or empty list sends no `toUserIdList` key.
        if (shareType == 1 && !toUserIdList.isNullOrEmpty()) {
            arrayMap["toUserIdList"] = toUserIdList
        } else if (shareType == 2) {
            if (familyId > 0) {
                arrayMap["familyId"] = familyId
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The map is turned into a JSONObject before it is handed to the repository.
            repository.shareRoom(JSONObject(arrayMap))
                .catch(VoicePartyViewModelShareRoomClosure1x1(liveRequestCallback))
                .collect(ShareRoomCollector(liveRequestCallback))
        }
    }

    /**剩余免费弹幕次数*/
    fun getFreeBulletMsgCount(): Int {
        // Read from the shared `currentUserExt`, so the barrage hint and the success listener see
        // the same counter.
        return currentUserExt.leftFreeBulletMsgCount
    }

    /**消耗一次免费弹幕，返回剩余次数*/
    internal fun consumeFreeBulletMsgCount(): Int {
        // Decrements only when the count is positive, so this method never takes it below zero: 3
        // becomes 2, and 0 stays 0. It returns the count after the step.
        if (currentUserExt.leftFreeBulletMsgCount > 0) {
            val currentUserExt = currentUserExt
            currentUserExt.leftFreeBulletMsgCount = currentUserExt.leftFreeBulletMsgCount - 1
        }
        return currentUserExt.leftFreeBulletMsgCount
    }

    internal fun updateBarrageHint(view: TUIBarrageSendView) {
        // The hint depends only on the free count. For example, 0 or less shows the paid price,
        // and 3 shows "当前可免费发送3次".
        val count = getFreeBulletMsgCount()
        if (count <= 0) {
            view.mEditText.hint = "派对弹幕，2钻石/条"
        } else {
            view.mEditText.hint = "当前可免费发送" + count + "次"
        }
    }

    /**弹幕付费确认弹窗*/
    internal fun showPaymentPopup(tuiBarrageSendView: TUIBarrageSendView, view: View?) {
        // Uses the current top activity rather than a passed context, both for the popup and for
        // the XPopup builder below.
        val xpopup = BaseXpopup(ActivityUtils.getTopActivity())
        xpopup.setTitle("每条弹幕消息需要您支付2钻石")
        xpopup.setContent("（后续不在提醒）")
        xpopup.setConfirmText("确认")
        xpopup.setCancelText("取消")
        xpopup.setOnBtnClickListener(object : BaseXpopup.ButtonClickListener {
            override fun onConfirm() {
                // Stores the confirmation in a preferences file named per user (the user id plus
                // "_config"), so the flag is kept separately for each account.
                SPUtils.getInstance(UserInfo.getInstance().userId + "_config").put("isShowDanmuAlert", true)
                updateBarrageHint(tuiBarrageSendView)
                // After updating the hint, the closure is run on the main dispatcher with the
                // optional `view`.
                viewModelScope.launch(Dispatchers.Main, block = VoicePartyViewModelShowPaymentPopupConfirmClosure1x1(view))
            }

            override fun cancel() {
                // On cancel, the danmu switch is turned back off, so a declined payment leaves the
                // switch unchecked.
                tuiBarrageSendView.switchDanButton.setChecked(false, false)
            }
        })
        // Neither an outside tap nor back press dismisses the popup, so it closes through the
        // confirm or cancel handler.
        XPopup.Builder(ActivityUtils.getTopActivity())
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .navigationBarColor(Color.BLACK)
            .asCustom(xpopup)
            .show()
    }

    fun attachBarrage(tuiBarrageSendView: TUIBarrageSendView, view: View?) {
        val listener = object : ITUIBarrageListener {
            // Only danmu messages use up a free send; after each one, the counter is decremented
            // and the hint refreshed so it shows the new count.
            override fun onSuccess(code: Int, msg: String, model: TUIBarrageModel) {
                if (model.isDanmu) {
                    consumeFreeBulletMsgCount()
                    updateBarrageHint(tuiBarrageSendView)
                }
            }

            // Failures are ignored here, so a failed danmu never consumes a free send.
            override fun onFailed(code: Int, msg: String, model: TUIBarrageModel) {
            }
        }
        // The listener is stored before it is registered so that `detachBarrage` can later remove
        // this exact instance.
        barrageListener = listener
        tuiBarrageSendView.setBarrageListener(listener)
        // The check-change listener for the danmu switch is installed inside the view's
        // `listenerCreate` callback, and the lambda returns false.
        tuiBarrageSendView.listenerCreate { _ ->
            tuiBarrageSendView.switchDanButton.onCheckedChangeListener =
                VoicePartyViewModelAttachBarrageClosure2x1(tuiBarrageSendView, this, view)
            false
        }
    }

    fun detachBarrage(tuiBarrageSendView: TUIBarrageSendView) {
        // Does nothing if no listener is attached. Otherwise it removes the stored instance and
        // clears the field, so a second call is a no-op.
        val listener = barrageListener
        if (listener != null) {
            tuiBarrageSendView.removeBarrageListener(listener)
            barrageListener = null
        }
    }

}
