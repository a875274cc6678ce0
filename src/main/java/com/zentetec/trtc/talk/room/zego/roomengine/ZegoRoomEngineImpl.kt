/*
 * Runs a voice room on two SDKs at once. ZegoExpressEngine carries the audio streams, while
 * Tencent IM groups (V2TIMManager) carry membership, group attributes, custom system events and
 * admin actions. Seat and request operations go through RoomRepo flows launched on the main
 * dispatcher. login creates the shared engine, enterRoom joins the IM group whose ID is the room
 * ID, loginRTC logs into the Zego room with the bound token and registers the IM listeners, and
 * exitRoom undoes all of it. Incoming IM events are filtered by currentRoomId, translated, and
 * sent to every registered RoomObserver. Stream IDs take the form "<roomId>-<userId>", so
 * sound-level and token callbacks can be traced back to this room and user.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.VideoView
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ReflectUtils
import com.drake.net.utils.runMain
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSignalingListener
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.bean.ApplyMicEvent
import com.zentetec.trtc.talk.room.bean.InviteOnMicEvent
import com.zentetec.trtc.talk.room.bean.SeatChangedData
import com.zentetec.trtc.talk.room.bean.SystemEvent
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.GetUserInfoCallbackWrapper0
import com.zentetec.trtc.talk.room.common.LiveListManager
import com.zentetec.trtc.talk.room.common.MicMode
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.common.RoomObserver
import com.zentetec.trtc.talk.room.common.toRequest
import com.zentetec.trtc.talk.room.common.toSeatInfo
import com.zentetec.trtc.talk.room.common.toUserInfo
import com.zentetec.trtc.talk.room.ktx.toJson
import com.zentetec.trtc.talk.room.vm.RoomRepo
import com.zentetec.trtc.talk.room.zego.internal.StreamManager
import com.zentetec.trtc.talk.room.zego.internal.ZegoEventHandler
import com.zy.gamlib.base.BaseApplication
import com.zy.gamlib.base.ktx.randomUuidNoDashes
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoANSMode
import im.zego.zegoexpress.constants.ZegoAudioCaptureStereoMode
import im.zego.zegoexpress.constants.ZegoAudioChannel
import im.zego.zegoexpress.constants.ZegoAudioCodecID
import im.zego.zegoexpress.constants.ZegoAudioConfigPreset
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoAudioConfig
import im.zego.zegoexpress.entity.ZegoEngineConfig
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.Delegates

/**
 * Holds per-room state: the room ID, room info, member cache, pending requests and queued
 * listeners, all of which exitRoom resets. The Zego engine lives in the companion object and
 * outlives exitRoom.
 */
class ZegoRoomEngineImpl : RoomEngine() {
    val TAG = "ZegoRoomEngineImpl"

    /**
     * Nearly every callback and action checks this value first. setCurrentRoom writes it in
     * enterRoom, and exitRoom sets it to null before anything else so that late IM callbacks are
     * dropped. If enterRoom gets a null or blank roomID, the field is left as an empty string
     * rather than null.
     */
    private var currentRoomId: String? = null

    //the room info
    private var roomInfo: RoomDefine.RoomInfo? = null

    /**
     * The observer list that every event handler iterates. addObserver keeps it free of nulls and
     * duplicates.
     */
    private val listRoomObservers = arrayListOf<RoomObserver>()

    /**
     * Set to true by notifyUserInfoChange once the paged member load ends, whether it succeeded or
     * not, and back to false by exitRoom. While it is false, onMemberEnter ignores arrivals,
     * getUserList queues its callbacks, and a getUserInfo miss queues a wrapper instead of calling
     * the API.
     */
    private var isLoadAllUser = false

    private val roomRepo = RoomRepo()

    /**
     * Typed as Any so that it can hold both RoomDefine.GetUserListCallback entries and
     * GetUserInfoCallbackWrapper0 entries. notifyUserInfoChange answers each entry by its type and
     * then clears the list; exitRoom clears it as well.
     */
    private val userListListener = arrayListOf<Any>()

    companion object {
        // Volatile makes the instance written inside the synchronized block visible to the
        // unlocked first check in sharedInstanceInternal.
        @Volatile
        private var instance: RoomEngine? = null

        // Set to true only at the end of login and back to false by logout. It is not tied to
        // whether the engine delegate holds a value.
        private var isEngineInitialized = false

        @JvmStatic
        fun sharedInstanceInternal(): RoomEngine {
            if (instance != null) {
                return instance!!
            }
            synchronized(ZegoRoomEngineImpl::class.java) {
                if (instance == null) {
                    instance = ZegoRoomEngineImpl()
                }
            }
            return instance!!
        }

        // Delegates.notNull throws IllegalStateException if the engine is read before login
        // assigns it. The private setter means login is the only place that writes it.
        internal var engine: ZegoExpressEngine by Delegates.notNull()
            private set

        // Reports the flag, not the delegate. After logout it returns false even though the old
        // engine is still assigned, so the next login builds and assigns a new engine.
        fun isCompanionVarInitialized(): Boolean {
            return isEngineInitialized
        }
    }

    /**
     * Only logs group custom messages. A null payload is logged as an empty string.
     */
    val v2TIMSimpleMsgListener: V2TIMSimpleMsgListener = object : V2TIMSimpleMsgListener() {
        override fun onRecvGroupCustomMessage(
            msgID: String?,
            groupID: String?,
            info: V2TIMGroupMemberInfo?,
            customData: ByteArray?
        ) {
            super.onRecvGroupCustomMessage(msgID, groupID, info, customData)
            Logger.info(
                TAG,
                "onRecvGroupCustomMessage:$groupID,${String(customData ?: byteArrayOf())}"
            )
        }
    }

    /**
     * Handles only messages whose sender ID is "-10" and whose custom element holds a SystemEvent
     * JSON. The event's type decides which bean its content is parsed into, and events for a room
     * other than the current one are dropped.
     */
    val v2TIMAdvancedMsgListener: V2TIMAdvancedMsgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            super.onRecvNewMessage(msg)
            if (msg.userID != "-10") {
                return
            }
            Logger.info(
                TAG,
                "msg.elemType:${msg.elemType},onRecvNewMessage:${msg.userID},${
                    String(
                        msg.customElem?.data ?: byteArrayOf()
                    )
                }"
            )
            // Without a current room there is nothing to route to, so the event is ignored after
            // it has been logged.
            val currentRoomId = currentRoomId ?: return
            // A "-10" message that is not a custom element carries no data and is skipped.
            val content = String(msg.customElem?.data ?: return)
            // A null result or a blank type is logged as unknown and dropped. Non-blank types not
            // listed in the when below fall through without any effect.
            val systemEvent =
                GsonUtils.fromJson<SystemEvent?>(content, SystemEvent::class.java)
            if (systemEvent == null || systemEvent.type.isNullOrBlank()) {
                Logger.e(TAG, "onRecvNewMessage,unknown message:$content")
                return
            }
            when (systemEvent.type) {
                "kVoiceAgreeMicApply" -> {
                    val applyMicEvent =
                        GsonUtils.fromJson<ApplyMicEvent?>(
                            systemEvent.content,
                            ApplyMicEvent::class.java
                        )
                    // Apply events carry their own roomId. An event for another room is dropped
                    // even though the IM message itself arrived.
                    if (applyMicEvent.roomId != currentRoomId) {
                        return
                    }
                    // "agree", "timeout" and "reject" settle a pending entry in requests, matched
                    // by the event's seq. "applying" is forwarded to the observers as a new
                    // incoming request. Any other status is ignored.
                    when (applyMicEvent.status) {
                        "agree" -> {
                            doRequestAgree(applyMicEvent)
                        }

                        "timeout" -> {
                            doRequestTimeOut(applyMicEvent)
                        }

                        "reject" -> {
                            doRequestReject(applyMicEvent)
                        }

                        "applying" -> {
                            for (roomObserver in listRoomObservers) {
                                roomObserver.onRequestReceived(applyMicEvent.toRequest())
                            }
                        }

                        else -> {}
                    }
                }

                "kVoiceInviteUserOnMic" -> {
                    val inviteOnMicEvent =
                        GsonUtils.fromJson<InviteOnMicEvent?>(
                            systemEvent.content,
                            InviteOnMicEvent::class.java
                        )
                    // Same room filter as for apply events. A matching invitation reaches each
                    // observer through onRequestReceived.
                    if (inviteOnMicEvent.roomId != currentRoomId) {
                        return
                    }
                    for (roomObserver in listRoomObservers) {
                        roomObserver.onRequestReceived(inviteOnMicEvent.toRequest())
                    }
                }

                "kVoiceGhostMic" -> {
                    // The group is quit asynchronously. Observers are told right away that they
                    // were kicked with reason BY_ADMIN and the given text, without waiting for the
                    // quit to finish. After that the local stream stops publishing.
                    V2TIMManager.getInstance()
                        .quitGroup(
                            currentRoomId,
                            ZegoRoomEngineImplV2TIMAdvancedMsgListenerOnRecvNewMessageClosure1x3(this@ZegoRoomEngineImpl)
                        )
                    listRoomObservers.forEach { observer ->
                        observer.onKickedOutOfRoom(
                            this@ZegoRoomEngineImpl.currentRoomId.orEmpty(),
                            RoomDefine.KickedOutOfRoomReason.BY_ADMIN,
                            "GhostMickickedOut"
                        )
                    }
                    muteLocalAudio()
                }
            }
        }
    }

    /**
     * Translates IM group events for the current room into userMap updates and observer callbacks.
     * It keeps its own snapshot of group attributes so that unchanged values can be filtered out.
     */
    private val v2TImGroupListener =
        object : V2TIMGroupListener() {
            // Holds the last full attribute map seen for the current room. onGroupAttributeChanged
            // replaces it after notifying observers; nothing in this class clears it on exitRoom.
            val groupAttributes = ConcurrentHashMap<String, String>();

            override fun onMemberInfoChanged(
                groupID: String,
                v2TIMGroupMemberChangeInfoList: MutableList<V2TIMGroupMemberChangeInfo>
            ) {
                super.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList)
                // Changes for other groups are ignored. For the current group, only members
                // already in userMap get the new mute time, written through reflection onto the
                // cached object.
                if (groupID != currentRoomId) {
                    return
                }
                v2TIMGroupMemberChangeInfoList.forEach {
                    userMap[it.userID]?.let { member ->
                        ReflectUtils.reflect(member).method("setShutUpTime", it.muteTime)
                        Logger.info(
                            TAG,
                            "onMemberInfoChanged:${member.toJson()}"
                        )
                    }
                }
            }

            override fun onMemberEnter(groupID: String, memberList: MutableList<V2TIMGroupMemberInfo>) {
                super.onMemberEnter(groupID, memberList)
                if (groupID != currentRoomId) {
                    return
                }
                // Before the full member load finishes, arrivals are not added here. After it,
                // they are added only if their userID is not cached yet, so a cached entry and its
                // role are never overwritten.
                if (!isLoadAllUser) {
                    return
                }
                Logger.info(TAG, "onMemberEnter:$groupID,${memberList.toJson()}")
                memberList.forEach {
                    // The JSON round trip copies fields whose names match in both classes. Fields
                    // that exist only in the full info keep their default values.
                    if (!userMap.containsKey(it.userID)) {
                        // convert the member info into a full info through its JSON form
                        userMap[it.userID] = GsonUtils.fromJson(
                            GsonUtils.toJson(it),
                            V2TIMGroupMemberFullInfo::class.java
                        )
                    }
                }
            }

            // No room-ID check is made here. Every listed member who is already cached gets role
            // 300, and members who are not cached are skipped.
            override fun onGrantAdministrator(
                groupID: String?,
                opUser: V2TIMGroupMemberInfo?,
                memberList: MutableList<V2TIMGroupMemberInfo>?
            ) {
                super.onGrantAdministrator(groupID, opUser, memberList)
                Logger.info(
                    TAG,
                    "onGrantAdministrator:$groupID,${memberList?.toJson()}"
                )
                memberList?.forEach {
                    userMap[it.userID]?.let { member ->
                        ReflectUtils.reflect(member).method("setRole", 300)
                    }
                }

            }

            // Mirrors onGrantAdministrator: cached members in the list go back to role 200, with
            // no room-ID check.
            override fun onRevokeAdministrator(
                groupID: String?,
                opUser: V2TIMGroupMemberInfo?,
                memberList: MutableList<V2TIMGroupMemberInfo>?
            ) {
                super.onRevokeAdministrator(groupID, opUser, memberList)
                Logger.info(
                    TAG,
                    "onRevokeAdministrator:$groupID,${memberList?.toJson()}"
                )
                memberList?.forEach {
                    userMap[it.userID]?.let { member ->
                        ReflectUtils.reflect(member).method("setRole", 200)
                    }
                }
            }

            override fun onGroupAttributeChanged(
                groupID: String?,
                groupAttributeMap: MutableMap<String, String>
            ) {
                super.onGroupAttributeChanged(groupID, groupAttributeMap)
                Logger.info(
                    TAG,
                    "onGroupAttributeChanged:$groupID,${Gson().toJson(groupAttributeMap)}"
                )

                // Events that arrive with no current room, or for another group, are dropped
                // before the snapshot is touched, so the snapshot keeps the last map for the
                // current room.
                val roomId = currentRoomId ?: return
                if (roomId != groupID) {
                    return
                }

                // The outer loop runs per observer and compares against the previous snapshot,
                // which is only replaced after all observers ran, so each observer sees the same
                // set of changes. doRoomManagerChange runs once for a changed "roomManager",
                // before any observer.
                val roomManager = groupAttributeMap["roomManager"]
                // The change handler runs only when roomManager is present and differs from the
                // snapshot. An identical roomManager value sent again leaves the cached roles
                // alone.
                if (roomManager != null && groupAttributes["roomManager"] != roomManager) {
                    doRoomManagerChange(roomManager)
                }
                listRoomObservers.forEach { observer ->
                    groupAttributeMap.forEach { (key, value) ->
                        val lastValue = groupAttributes[key]
                        // userRelationMap is always forwarded, even when its value has not
                        // changed. Other keys are forwarded only when they differ from the
                        // snapshot. For example, with snapshot {a:1} and new map {a:1,b:2}, each
                        // observer gets only b. A key missing from the new map triggers no
                        // callback; it simply disappears from the snapshot.
                        if (key == "userRelationMap") {
                            observer.onRoomMetadataChanged(key, value)
                        } else if (lastValue != value) {
                            observer.onRoomMetadataChanged(key, value)
                        } else {
                            Logger.info(TAG, "onGroupAttributeChanged,ignore same value:$key")
                        }
                    }
                }

                // The snapshot is replaced as a whole, so the next comparison is against exactly
                // this event's map.
                this.groupAttributes.clear()
                this.groupAttributes.putAll(groupAttributeMap)
            }

            // Every counter key is treated as the user count; the key is not checked. The Long
            // value is narrowed with toInt.
            override fun onGroupCounterChanged(groupID: String?, key: String?, newValue: Long) {
                super.onGroupCounterChanged(groupID, key, newValue)
                if (groupID != currentRoomId) {
                    return
                }
                listRoomObservers.forEach { observer ->
                    observer.onRoomUserCountChanged(groupID.orEmpty(), newValue.toInt())
                }
            }

            // Dismissal of the current group is always reported with reason BY_OWNER, whoever
            // opUser is.
            override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
                super.onGroupDismissed(groupID, opUser)
                if (groupID != currentRoomId) {
                    return
                }
                listRoomObservers.forEach { observer ->
                    observer.onRoomDismissed(
                        groupID.orEmpty(),
                        RoomDefine.RoomDismissedReason.BY_OWNER
                    )
                }
            }

            override fun onReceiveRESTCustomData(groupID: String, customData: ByteArray) {
                super.onReceiveRESTCustomData(groupID, customData)
                Logger.info(
                    TAG,
                    "onReceiveRESTCustomData,this:${this@ZegoRoomEngineImpl},groupID:$groupID,listRoomObservers:${listRoomObservers},currentRoomId:${currentRoomId},listRoomObservers:${listRoomObservers.size}, onReceiveRESTCustomData:${String(customData)}"
                )
                if (groupID != currentRoomId) {
                    return
                }
                // The payload is parsed as a SystemEvent. Seat-mode and seat-list events are
                // handled; any other type is only logged.
                val systemEvent = GsonUtils.fromJson(
                    String(customData),
                    SystemEvent::class.java
                )
                when (systemEvent.type) {
                    "kVoiceSeatModeChange" -> {
                        val micMode = GsonUtils.fromJson<MicMode?>(
                            systemEvent.content,
                            MicMode::class.java
                        )
                        // Only the exact string "FreeToTake" maps to FREE_TO_TAKE. Any other
                        // value, including null, maps to APPLY_TO_TAKE.
                        val mode = if (micMode.micMode == "FreeToTake") {
                            RoomDefine.SeatMode.FREE_TO_TAKE
                        } else {
                            RoomDefine.SeatMode.APPLY_TO_TAKE
                        }
                        listRoomObservers.forEach { observer ->
                            observer.onRoomSeatModeChanged(groupID, mode)
                        }
                    }

                    "kVoiceMicSeatChange" -> {
                        val seatChangeData = GsonUtils.fromJson<SeatChangedData?>(
                            systemEvent.content,
                            SeatChangedData::class.java
                        )
                        // doSeatChange runs before the observers are notified, so local publishing
                        // and remote playback for users who left have already stopped when
                        // observers see the new lists. Each observer gets fresh ArrayList copies.
                        doSeatChange(seatChangeData)
                        for (roomObserver in listRoomObservers) {
                            roomObserver.onSeatListChanged(
                                ArrayList(seatChangeData.seatList.map { it.toSeatInfo() }),
                                ArrayList(seatChangeData.seatedList.map { it.toSeatInfo() }),
                                ArrayList(seatChangeData.leftList.map { it.toSeatInfo() })
                            )
                        }
                    }

                    else -> Logger.info(
                        TAG,
                        "onReceiveRESTCustomData,unknown type:${systemEvent.type}"
                    )
                }
            }

            override fun onMemberKicked(
                groupID: String?,
                opUser: V2TIMGroupMemberInfo?,
                memberList: MutableList<V2TIMGroupMemberInfo>
            ) {
                super.onMemberKicked(groupID, opUser, memberList)
                if (groupID != currentRoomId) {
                    return
                }
                // Only a kick that includes the local user is acted on. zegoUser must be set by
                // login first, or this access throws.
                val selfInfo = memberList.firstOrNull { it.userID == zegoUser.userID }
                selfInfo?.let { member ->
                    listRoomObservers.forEach { observer ->
                        observer.onKickedOutOfRoom(
                            groupID.orEmpty(),
                            RoomDefine.KickedOutOfRoomReason.BY_ADMIN,
                            ""
                        )
                    }
                    // After the observers are told, the seat is released through RoomRepo with a
                    // null callback, so its result is not reported.
                    leaveSeat(null)
                }
            }

            override fun onAllGroupMembersMuted(groupID: String?, isMute: Boolean) {
                super.onAllGroupMembersMuted(groupID, isMute)
            }

            // Reported to each observer as a remote leave. userMap is left unchanged here.
            override fun onMemberLeave(
                groupID: String,
                member: V2TIMGroupMemberInfo
            ) {
                super.onMemberLeave(groupID, member)
                if (groupID != currentRoomId) {
                    return
                }
                val userInfo = member.toUserInfo()
                listRoomObservers.forEach { observer ->
                    observer.onRemoteUserLeaveRoom(
                        groupID,
                        userInfo
                    )
                }
            }
        }

    /**
     * Assigned on every login call. getUserId checks isInitialized, but other readers throw
     * UninitializedPropertyAccessException if login has not run.
     */
    lateinit var zegoUser: ZegoUser
    /**
     * Added and removed together with the other three IM listeners in registerListener and
     * unRegisterListener.
     */
    private val v2TIMSignalingListener: V2TIMSignalingListener = ZegoRoomEngineImplV2TIMSignalingListenerClosure()

    /**
     * Member cache keyed by userID. notifyUserInfoChange, getUserInfo and onMemberEnter add to it,
     * and role changes rewrite entries in place through reflection. The roles used here are 300
     * for admin, 200 for a common member, and 400, which notifyUserInfoChange writes for
     * roomInfo.ownerId. exitRoom clears it.
     */
    private val userMap = HashMap<String, V2TIMGroupMemberFullInfo>()

    /**
     * Pending requests keyed by requestId. doRequestAgree, doRequestReject and doRequestTimeOut
     * look entries up by the event's seq, so they find one only when seq equals the requestId that
     * takeSeat or takeUserOnSeatByAdmin stored.
     */
    internal val requests = ConcurrentHashMap<String, RoomDefine.Request>()

    /**
     * Builds the stream ID: room "VOICE_12" and user "u1" give "VOICE_12-u1". A null userId turns
     * into the text "null" in the template. With no current room the result is an empty string.
     */
    private fun concatStreamId(userId: String?): String {
        val currentRoomId = currentRoomId ?: return ""
        return "$currentRoomId-${userId}"
    }

    /**
     * Rebuilds cached roles from the managerList array in the roomManager attribute. An entry at
     * 300 that is missing from the list drops to 200. An entry not at 300 or 400 that is in the
     * list rises to 300. Entries at 400 are never changed. For example, with list [a], a cached at
     * 200 becomes 300, b cached at 300 becomes 200, and the owner at 400 stays 400. Putting back
     * an existing key while iterating values only replaces a value, which HashMap does not count
     * as a structural change.
     */
    private fun doRoomManagerChange(value: String) {
        val jsonObject = JSONObject(value)
        val managerListJSON = jsonObject.optJSONArray("managerList")
        val setManagers = LinkedHashSet<String>()

        // Blank entries are skipped, and the LinkedHashSet drops duplicate IDs while keeping their
        // order.
        for (i in 0..<managerListJSON.length()) {
            val userId = managerListJSON.optString(i)
            if (!userId.isNullOrBlank()) {
                setManagers.add(userId)
            }
        }
        Logger.info(
            TAG,
            "doRoomManagerChange,setManagers:$setManagers"
        )
        userMap.values.forEach {
            if (it.role == 300) {
                if (!setManagers.contains(it.userID)) {
                    ReflectUtils.reflect(it).method("setRole", 200)
                    userMap[it.userID] = it;
                }
            } else if (it.role != 400) {
                if (setManagers.contains(it.userID)) {
                    ReflectUtils.reflect(it).method("setRole", 300)
                    userMap[it.userID] = it;
                }
            }
        }
    }

    private fun doSeatChange(seatChangeData: SeatChangedData) {
        // The local user counts as having left only if they are in leftList and not also in
        // seatedList; a move between seats puts them in both. In that case publishing stops.
        val selfSeat = seatChangeData.leftList.find { it.userId == zegoUser.userID }
        if (selfSeat != null) {
            val find = seatChangeData.seatedList.find { it.userId == zegoUser.userID } == null
            if (find) {
                muteLocalAudio()
            }
        }
        seatChangeData.leftList.forEach { seat ->
            val find = seatChangeData.seatedList.find { it.userId == seat.userId } == null
            // Remote users who left without being seated again have their play stream stopped. A
            // user who moved from seat 1 to seat 3 appears in both lists, so their stream keeps
            // playing.
            if (find) {
                engine.stopPlayingStream(concatStreamId(userId = seat.userId))
            }
        }
    }

    /**
     * Pages through common members (filter 4) by nextSeq until it reaches 0, then runs a single
     * admin query (filter 2). Everything fetched is appended to one list. For example, pages of
     * 100 and 40 common members with nextSeq 5 then 0, followed by 3 admins, leave 143 entries,
     * and the last 3 are also passed as admins. The roomId parameter is shadowed by currentRoomId,
     * and with no current room the method stops without calling notifyUserInfoChange.
     */
    private fun getAllUserList(
        nextSequence: Long = 0,
        roomId: String,
        list: ArrayList<V2TIMGroupMemberFullInfo>,
        isAdmin: Boolean = false
    ) {
        Logger.info(
            TAG,
            "getAllUserList getGroupMemberList call,roomId:$roomId,seq:$nextSequence,list size:${list.size},isAdmin:$isAdmin"
        )
        val roomId = currentRoomId ?: return
        // 2 loads the admins, 4 the common members
        val filter = if (isAdmin) 2 else 4
        V2TIMManager.getGroupManager().getGroupMemberList(roomId,
            filter,
            nextSequence,
            object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
                // A failure on any page still calls notifyUserInfoChange, with the members
                // gathered so far and no admins. The load is then marked complete anyway.
                override fun onError(errorCode: Int, errorMsg: String?) {
                    notifyUserInfoChange(list, arrayListOf<V2TIMGroupMemberFullInfo>())
                    Logger.info(
                        TAG,
                        "getAllUserList getGroupMemberList failed:$errorCode,desc:$errorMsg"
                    )
                }

                override fun onSuccess(v2TIMGroupMemberInfoResult: V2TIMGroupMemberInfoResult) {
                    Logger.info(
                        TAG,
                        "getAllUserList getGroupMemberList success,roomId:$roomId,nextSeq:${v2TIMGroupMemberInfoResult.nextSeq},memberInfoList size:${v2TIMGroupMemberInfoResult.memberInfoList.size},isAdmin:$isAdmin"
                    )
                    list.addAll(v2TIMGroupMemberInfoResult.memberInfoList)
                    // The admin query is reached only when nextSeq is 0, so it starts from
                    // sequence 0. It is not paged further, and its result both goes into the
                    // combined list and is passed separately so that notifyUserInfoChange can
                    // force role 300 on those entries.
                    if (v2TIMGroupMemberInfoResult.nextSeq != 0L && !isAdmin) {
                        getAllUserList(
                            v2TIMGroupMemberInfoResult.nextSeq,
                            roomId,
                            list
                        )
                    } else if (!isAdmin) {
                        getAllUserList(v2TIMGroupMemberInfoResult.nextSeq, roomId, list, true)
                    } else {
                        notifyUserInfoChange(
                            list,
                            ArrayList<V2TIMGroupMemberFullInfo>(v2TIMGroupMemberInfoResult.memberInfoList)
                        )
                    }
                }
            })

    }

    /**
     * Public entry point for the member load. It returns without any callback if roomId is not the
     * current room, and it moves to the main thread first so that the first page request is always
     * issued from there.
     */
    fun getAllUserList(roomId: String, seq: Long = 0) {
        if (roomId != currentRoomId) {
            Logger.info(
                TAG,
                "getAllUserList return for roomId not match,roomId:$roomId,currentRoomId:${currentRoomId}"
            )
            return
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            CoroutineScope(Dispatchers.Main).launch {
                getAllUserList(seq, roomId, arrayListOf(), false)
            }
            return
        }

        getAllUserList(seq, roomId, arrayListOf(), false)
    }

    /**
     * Merges the loaded members into userMap and fixes their roles: every entry in admins becomes
     * 300 whatever role it reported, and the cached member for roomInfo.ownerId becomes 400. It
     * then answers each queued listener by its type and empties the queue.
     */
    private fun notifyUserInfoChange(
        members: ArrayList<V2TIMGroupMemberFullInfo>,
        admins: ArrayList<V2TIMGroupMemberFullInfo>
    ) {
        val roomId = currentRoomId ?: return
        Logger.info(
            TAG,
            "notifyUserInfoChange call,roomId:$roomId,userMap:${userMap.size},list:${members.size}"
        )
        // If the same userID appears twice, associateBy keeps the later entry.
        val map = members.associateBy(
            { it.userID },
            { it }
        )
        userMap.putAll(map)
        admins.forEach { member ->
            Logger.info(TAG, "admin userId:${member.userID},role:${member.role}")
            ReflectUtils.reflect(member).method("setRole", 300)
            userMap[member.userID] = member

        }
        if (!roomInfo?.ownerId.isNullOrBlank()) {
            userMap[roomInfo?.ownerId]?.let { member ->
                ReflectUtils.reflect(member).method("setRole", 400)
            }
        }
        // The flag is set before the queue is replayed. A replayed getUserInfo that still misses
        // therefore falls back to getUserInfoFromApi instead of being queued again.
        isLoadAllUser = true
        // List callbacks receive the whole cache with nextSequence 0. User-info wrappers are
        // passed back into getUserInfo, which will now usually be answered from the cache.
        userListListener.forEach {
            if (it is RoomDefine.GetUserListCallback) {
                val result = RoomDefine.UserListResult().apply {
                    this.nextSequence = 0
                    this.userInfoList = ArrayList(userMap.values.map { it.toUserInfo() })
                }
                it.onSuccess(result)
            } else if (it is GetUserInfoCallbackWrapper0) {
                getUserInfo(it.userId, it)
            }
        }
        Logger.info(
            TAG, "notifyUserInfoChange getAllUserList roomId:${roomId}," +
                    "userMap size:${userMap.size}," +
                    "userListListener size:${userListListener.toJson()}," +
                    "userMap:${
                        userMap.mapValues {
                            it.value.role
                        }.toJson()
                    }"
        )
        // The queue is cleared only after every entry has been answered.
        userListListener.clear()
    }

    /**
     * Falls back to the RoomRepo lookup, keyed by the party ID derived from the room ID. With no
     * current room it returns without calling the callback.
     */
    private fun getUserInfoFromApi(userId: String, callback: RoomDefine.GetUserInfoCallback?) {
        val roomId = currentRoomId ?: return
        Logger.e(TAG, "getUserInfoFromApi")
        val job = Job()
        CoroutineScope(job + Dispatchers.Main)
            .launch {
                roomRepo.getUserInfo(getPartyId(roomId), userId)
                    .catch(ZegoRoomEngineImplGetUserInfoFromApiClosure1x1(callback))
                    .collect(
                        ZegoRoomEngineImplGetUserInfoFromApiClosure1x2(
                            this@ZegoRoomEngineImpl, callback, roomId, userId
                        )
                    )

            }
    }

    /**
     * Removing the entry before notifying means that a repeated event with the same seq finds
     * nothing and fires nothing. Only extras that are a RoomDefine.RequestCallback are notified.
     */
    private fun doRequestAgree(applyMicEvent: ApplyMicEvent) {
        val remove = requests.remove(applyMicEvent.seq)
        if (remove != null) {
            when (val extra = remove.extra) {
                is RoomDefine.RequestCallback -> {
                    extra.onAccepted(remove.requestId, remove.userId)
                }
            }
        }
    }

    /**
     * Same removal-first pattern as doRequestAgree; the rejection is reported with an empty
     * message.
     */
    private fun doRequestReject(applyMicEvent: ApplyMicEvent) {
        val remove = requests.remove(applyMicEvent.seq)
        if (remove != null) {
            when (val extra = remove.extra) {
                is RoomDefine.RequestCallback -> {
                    extra.onRejected(remove.requestId, remove.userId, "")
                }
            }
        }
    }

    /**
     * Same removal-first pattern; the matched request's callback receives onTimeout.
     */
    private fun doRequestTimeOut(applyMicEvent: ApplyMicEvent) {
        val remove = requests.remove(applyMicEvent.seq)
        if (remove != null) {
            when (val extra = remove.extra) {
                is RoomDefine.RequestCallback -> {
                    extra.onTimeout(remove.requestId, remove.userId)
                }
            }
        }
    }

    /**
     * Logs into the Zego room with the token from the bound roomInfo, or an empty token if none is
     * bound, and with user status notifications turned on. The callback receives the roomInfo
     * field, not anything returned by Zego.
     */
    fun loginRTC(roomID: String, callback: RoomDefine.GetRoomInfoCallback?) {
        val roomConfig = ZegoRoomConfig()
        roomConfig.isUserStatusNotify = true
        roomConfig.token = roomInfo?.token ?: ""
        Logger.info(
            TAG,
            "loginRTC roomId:${roomID},isUserStatusNotify:${roomConfig.isUserStatusNotify}"
        )
        engine.loginRoom(roomID, zegoUser, roomConfig) { errorCode, extendedData ->
            Logger.info(TAG, "loginRTC errorCode:$errorCode,extendedData:${extendedData.toJson()}")
            if (errorCode != 0) {
                // Error code 1002001 is reported to the callback as success. Every other nonzero
                // code becomes CommonDefine.Error.FAILED, with the extended data in the message.
                if (errorCode == 1002001) {
                    callback?.onSuccess(roomInfo)
                } else {
                    callback?.onError(
                        CommonDefine.Error.FAILED,
                        "Login room failed: $extendedData"
                    )
                }
            } else {
                callback?.onSuccess(this.roomInfo)
            }
        }
        // Runs right after loginRoom is issued, without waiting for its result, so the IM
        // listeners are registered even when the Zego login later fails.
        registerListener()
    }

    /**
     * Removing each listener before adding it keeps repeated loginRTC calls from stacking
     * registrations.
     */
    private fun registerListener() {
        unRegisterListener()
        V2TIMManager.getSignalingManager().addSignalingListener(v2TIMSignalingListener)
        V2TIMManager.getInstance().addGroupListener(v2TImGroupListener)
        V2TIMManager.getInstance().addSimpleMsgListener(v2TIMSimpleMsgListener)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener)
    }

    private fun unRegisterListener() {
        V2TIMManager.getSignalingManager().removeSignalingListener(v2TIMSignalingListener)
        V2TIMManager.getInstance().removeGroupListener(v2TImGroupListener)
        V2TIMManager.getInstance().removeSimpleMsgListener(v2TIMSimpleMsgListener)
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener)
    }

    /**
     * Room "VOICE_123" gives 123. Every "VOICE_" occurrence is removed, and any ID that is still
     * not numeric, such as "VOICE_abc", gives 0.
     */
    private fun getPartyId(roomId: String): Long {
        val partyId = roomId.replace("VOICE_", "").toLongOrNull()
        return partyId ?: 0
    }

    internal fun setCurrentRoom(currentRoomId: String?) {
        this.currentRoomId = currentRoomId
    }

    /**
     * Null observers and observers already in the list are ignored, so each observer gets each
     * event once.
     */
    override fun addObserver(observer: RoomObserver?) {
        if (observer == null) {
            return
        }
        if (listRoomObservers.contains(observer)) {
            return
        }
        listRoomObservers.add(observer)
        Logger.info(
            TAG,
            "addObserver,this:$this, listRoomObservers:$listRoomObservers ,size:${listRoomObservers.size},observer:$observer"
        )
    }

    /**
     * The bound info provides the login token, decides which member gets role 400, and is what the
     * enterRoom and loginRTC callbacks return.
     */
    override fun bindRoomInfo(roomInfo: RoomDefine.RoomInfo) {
        super.bindRoomInfo(roomInfo)
        this.roomInfo = roomInfo
    }

    /**
     * A null requestID is sent as an empty string. The request is not removed from requests here;
     * that happens only through the apply events.
     */
    override fun cancelRequest(requestID: String?, callback: RoomDefine.ActionCallback?) {
        val roomId = currentRoomId ?: return
        val job = Job()
        CoroutineScope(job + Dispatchers.Main)
            .launch {
                roomRepo.cancelRequest(requestID.orEmpty(), roomId)
                    .catch(ZegoRoomEngineImplCancelRequestClosure1x1(callback))
                    .collect(ZegoRoomEngineImplCancelRequestClosure1x2(callback))
            }
    }

    override fun enterRoom(
        roomID: String?,
        extendedData: RoomDefine.GetRoomInfoCallback?
    ) {
        // This overload always enters with room type LIVE.
        enterRoom(roomID, RoomDefine.RoomType.LIVE, extendedData)
    }

    override fun enterRoom(
        roomID: String?,
        type: RoomDefine.RoomType?,
        extendedData: RoomDefine.GetRoomInfoCallback?
    ) {
        // Entering the room that is already current returns the cached roomInfo right away, with
        // no new join.
        if (currentRoomId.isNullOrBlank().not() && currentRoomId == roomID) {
            extendedData?.onSuccess(roomInfo)
            Logger.e(TAG, "enterRoom, same room, ignore")
            return
        }
        Logger.e(TAG, "loginRoom:$roomID,extendedData:$extendedData")
        // The room ID is recorded before the blank check, so a failed call with a blank ID still
        // replaces the previous room ID.
        setCurrentRoom(roomID.orEmpty())
        if (roomID.isNullOrBlank()) {
            extendedData?.onError(CommonDefine.Error.FAILED, "roomId is null or empty")
            return
        }
        // The current handler is cleared before a new ZegoEventHandler bound to this instance and
        // the engine is installed.
        engine.setEventHandler(null)
        engine.setEventHandler(ZegoEventHandler(engine, this))
        Logger.info(TAG, "joinGroup start ")
        // Both outcomes of the group join are posted back to the main thread with runMain before
        // the handlers run.
        V2TIMManager.getInstance().joinGroup(roomID.orEmpty(), "live", object : V2TIMCallback {
            override fun onError(errorCode: Int, errorMsg: String) {
                runMain(
                    ZegoRoomEngineImplEnterRoomOnErrorClosure1x1(
                        this@ZegoRoomEngineImpl, errorCode, errorMsg, roomID, extendedData
                    )
                )
            }

            override fun onSuccess() {
                runMain(
                    ZegoRoomEngineImplEnterRoomOnSuccessClosure1x1(
                        this@ZegoRoomEngineImpl, roomID, extendedData
                    )
                )
            }
        })
    }

    override fun enterRoom(
        roomID: String?,
        type: RoomDefine.RoomType?,
        options: RoomDefine.EnterRoomOptions?,
        extendedData: RoomDefine.GetRoomInfoCallback?
    ) {
    }

    /**
     * MANAGER maps to 300; every other role, including null, maps to 200. A null userID or no
     * current room returns without calling the callback.
     */
    override fun changeUserRole(
        userID: String?,
        role: RoomDefine.Role?,
        callback: RoomDefine.ActionCallback?
    ) {
        val groupManager = V2TIMManager.getGroupManager()
        val roomId = currentRoomId ?: return
        // 300 is the group admin role, 200 a common member
        val groupRole = when (role) {
            RoomDefine.Role.MANAGER -> 300
            else -> 200
        }
        val localUserID = userID ?: return
        groupManager.setGroupMemberRole(
            roomId,
            localUserID,
            groupRole,
            ZegoRoomEngineImplChangeUserRoleClosure(callback)
        )
    }

    /**
     * Disabling passes Int.MAX_VALUE as the mute time, and enabling passes 0 to lift the mute.
     * Null IDs are sent as empty strings.
     */
    override fun disableSendingMessageByAdmin(
        userID: String?,
        isDisable: Boolean,
        callback: RoomDefine.ActionCallback?
    ) {
        val groupManager = V2TIMManager.getGroupManager()
        groupManager.muteGroupMember(
            currentRoomId.orEmpty(),
            userID.orEmpty(),
            if (isDisable) Int.MAX_VALUE else 0,
            ZegoRoomEngineImplDisableSendingMessageByAdminClosure(callback)
        )
    }

    override fun disableSendingMessageForAllUser(
        isDisable: Boolean,
        callback: RoomDefine.ActionCallback?
    ) {
        val groupManager = V2TIMManager.getGroupManager()
        groupManager.muteAllGroupMembers(
            currentRoomId.orEmpty(),
            isDisable,
            ZegoRoomEngineImplDisableSendingMessageForAllUserClosure(callback)
        )
    }

    /**
     * Tears down state before any network call, so that IM events arriving during the quit are
     * dropped by the room checks. The callback reports only the Zego logout result; the outcome of
     * quitting the IM group is only logged. stopAllStreams is only logged.
     */
    override fun exitRoom(stopAllStreams: Boolean, callback: RoomDefine.ActionCallback?) {
        Logger.e(
            TAG,
            "exitRoom,syncWaiting:$stopAllStreams,currentRoomId:$currentRoomId"
        )
        // The room ID is copied before the field is cleared, because the quitGroup call below
        // still needs it.
        val roomId = currentRoomId
        currentRoomId = null
        unRegisterListener()
        userMap.clear()
        userListListener.clear()
        requests.clear()
        roomInfo = null
        isLoadAllUser = false

        // Logs out of the Zego room and removes the event handler in the logout callback.
        // errorCode 0 means success; other codes are converted with
        // CommonDefine.zegoErrorToErrorCode.
        fun logoutRTC() {
            engine.logoutRoom { errorCode, extendedData ->
                Logger.d(TAG, "logoutRoom:$errorCode,extendedData:$extendedData")
                engine.setEventHandler(null)
                if (errorCode == 0) {
                    callback?.onSuccess()
                } else {
                    callback?.onError(
                        CommonDefine.zegoErrorToErrorCode(errorCode),
                        "Logout room failed: $extendedData"
                    )
                }
            }
        }

        // With no room to quit, only the Zego logout runs.
        if (roomId.isNullOrBlank()) {
            logoutRTC()
            return
        }
        // Both the error and the success path go on to the Zego logout, so a failed quit never
        // blocks it.
        V2TIMManager.getInstance().quitGroup(roomId, object : V2TIMCallback {
            override fun onError(errorCode: Int, p1: String) {
                Logger.e(
                    TAG,
                    "quitGroup roomId:${roomId},onError:${errorCode},desc:${p1}"
                )
                logoutRTC()
            }

            override fun onSuccess() {
                Logger.e(
                    TAG,
                    "quitGroup onSuccess,roomId:${roomId}"
                )
                logoutRTC()
            }

        })
    }

    override fun getRoomMetadata(
        keys: List<String?>?,
        callback: RoomDefine.GetRoomMetadataCallback?
    ) {
        val roomId = currentRoomId ?: return
        // Keys are passed through unchanged. With no current room the method returns without
        // calling the callback.
        V2TIMManager.getGroupManager()
            .getGroupAttributes(roomId, keys, ZegoRoomEngineImplGetRoomMetadataClosure(callback))
    }

    override fun getSeatApplicationList(callback: RoomDefine.RequestListCallback?) {
        // With no current room the method returns without calling the callback; otherwise the repo
        // flow's errors and results go to the given handlers.
        val roomId = currentRoomId ?: return
        val job = Job()
        CoroutineScope(job + Dispatchers.Main)
            .launch {
                roomRepo.getSeatApplicationList(roomId)
                    .catch(ZegoRoomEngineImplGetSeatApplicationListClosure1x1(callback))
                    .collect(
                        ZegoRoomEngineImplGetSeatApplicationListClosure1x2(callback)
                    )
            }
    }

    override fun getSeatList(callback: RoomDefine.GetSeatListCallback?) {
        // Same pattern as getSeatApplicationList. This instance is also passed to the collect
        // handler.
        val roomId = currentRoomId ?: return
        Logger.info(
            TAG,
            "thread:${Thread.currentThread().name},getSeatList call"
        )
        val job = Job()
        CoroutineScope(job + Dispatchers.Main).launch {
            Logger.e(TAG, "thread:${Thread.currentThread().name} CoroutineScope")
            roomRepo.getSeatList(roomId)
                .catch(ZegoRoomEngineImplGetSeatListClosure1x1(callback))
                .collect(
                    ZegoRoomEngineImplGetSeatListClosure1x2(this@ZegoRoomEngineImpl, callback)
                )
        }
    }

    /**
     * Returns an empty string before login has set zegoUser.
     */
    fun getUserId(): String {
        if (this::zegoUser.isInitialized) {
            return zegoUser.userID
        }
        return ""
    }

    /**
     * Answers from userMap first. On a miss it asks IM for that single member. An empty answer
     * goes to the RoomRepo API once the full load is done; before that, the request is queued so
     * that notifyUserInfoChange can replay it. A null userID or no current room returns silently,
     * and with a null callback an early empty answer is simply dropped.
     */
    override fun getUserInfo(userID: String?, callback: RoomDefine.GetUserInfoCallback?) {
        val roomId = currentRoomId ?: return
        if (userID == null) {
            return
        }
        val cachedMember = userMap[userID]
        if (cachedMember != null) {
            Logger.info(
                TAG,
                "getUserInfo success from cache, roomId:${roomId} userId:${userID},role:${cachedMember.role}"
            )
            callback?.onSuccess(cachedMember.toUserInfo())
            return
        }
        Logger.info(TAG, "getUserInfo roomId:${roomId} userId:${userID}")
        val userIds = listOf<String?>(
            userID
        )
        V2TIMManager.getGroupManager()
            .getGroupMembersInfo(roomId, userIds, object :
                V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    callback?.onError(CommonDefine.Error.FAILED, "")
                    Logger.error(
                        TAG,
                        "getUserInfo failed: empty user info, roomId:${roomId} userId:${userID}"
                    )
                }

                override fun onSuccess(p0: List<V2TIMGroupMemberFullInfo>) {
                    if (p0.isEmpty()) {
                        if (isLoadAllUser) {
                            getUserInfoFromApi(userID, callback)
                            return
                        } else {
                            callback?.let {
                                userListListener.add(GetUserInfoCallbackWrapper0(userID, it))
                            }
                            return
                        }
                    }
                    p0.forEach {
                        // Found members are cached, so a repeated lookup is answered from userMap.
                        // The callback receives only the first entry.
                        userMap[it.userID] = it
                    }
                    Logger.info(
                        TAG,
                        "getUserInfo success:${userIds.toJson()},p0:${
                            p0.map { it.userID }
                        }"
                    )
                    callback?.onSuccess(p0[0].toUserInfo())
                }

            })
    }

    /**
     * nextSequence is ignored. Once loaded, the whole cache comes back in one result with
     * nextSequence 0; before that, the callback waits in userListListener.
     */
    override fun getUserList(nextSequence: Long, callback: RoomDefine.GetUserListCallback?) {
        if (isLoadAllUser.not()) {
            callback?.let {
                userListListener.add(it)
            }
            return
        }
        val result = RoomDefine.UserListResult().apply {
            this.nextSequence = 0
            this.userInfoList = ArrayList(userMap.values.map { it.toUserInfo() })
        }
        callback?.onSuccess(result)

    }

    override fun getUserListByTag(
        tagID: Int,
        nextSequence: Long,
        callback: RoomDefine.GetUserListCallback?
    ) {
    }

    override fun kickRemoteUserOutOfRoom(userID: String?, callback: RoomDefine.ActionCallback?) {
        val roomId = currentRoomId
        // A blank user or room returns without calling the callback. Otherwise the member is
        // removed with the reason "by admin" and Int.MAX_VALUE as the duration.
        if (userID.isNullOrBlank() || roomId.isNullOrBlank()) {
            return
        }
        V2TIMManager.getGroupManager().kickGroupMember(
            roomId, listOf(userID), "by admin", Int.MAX_VALUE,
            ZegoRoomEngineImplKickRemoteUserOutOfRoomClosure(callback)
        )
    }

    override fun kickUserOffSeatByAdmin(
        seatIndex: Int,
        userID: String?,
        callback: RoomDefine.ActionCallback?
    ) {
        UUID.randomUUID().toString()
        // Sends the seat index and user through RoomRepo. With no current room the method returns
        // without calling the callback.
        val roomId = currentRoomId ?: return
        val job = Job()
        CoroutineScope(job + Dispatchers.Main)
            .launch {
                roomRepo.kickUserOffSeatByAdmin(roomId, seatIndex, userID)
                    .catch(ZegoRoomEngineImplKickUserOffSeatByAdminClosure1x1(callback))
                    .collect(
                        ZegoRoomEngineImplKickUserOffSeatByAdminClosure1x2(callback)
                    )
            }
    }

    override fun leaveSeat(callback: RoomDefine.ActionCallback?) {
        UUID.randomUUID().toString()
        // The repo call receives fixed arguments -1 and 0. This instance is passed to the collect
        // handler along with the callback.
        val roomId = currentRoomId ?: return
        val job = Job()
        CoroutineScope(job + Dispatchers.Main)
            .launch {
                roomRepo.leaveSeat(roomId, -1, 0)
                    .catch(ZegoRoomEngineImplLeaveSeatClosure1x1(callback))
                    .collect(
                        ZegoRoomEngineImplLeaveSeatClosure1x2(this@ZegoRoomEngineImpl, callback)
                    )
            }

    }

    /**
     * Creates and configures the shared engine once. Later calls only replace zegoUser and report
     * success, so the user ID can change without rebuilding the engine. The context must be the
     * Application itself, or the cast below throws ClassCastException. userSig is used as the app
     * sign.
     */
    override fun login(
        context: Context,
        sdkAppId: Long,
        userId: String?,
        userSig: String?,
        callback: RoomDefine.ActionCallback?
    ) {
        zegoUser = ZegoUser(userId)
        if (isCompanionVarInitialized()) {
            Logger.d(TAG, "ZegoExpressEngine had initialized")
            callback?.onSuccess()
            return
        }
        val profile = ZegoEngineProfile()
        profile.appID = sdkAppId
        profile.appSign = userSig
        profile.scenario = ZegoScenario.GENERAL
        val application = context as Application
        profile.application = application

        val engineConfig = ZegoEngineConfig()
        // A custom native library path from ZegoSoLoader is used if there is one. Its MD5 is
        // logged to identify which library was loaded.
        val zegoSoPath = ZegoSoLoader.zegoSoPath
        if (zegoSoPath != null) {
            engineConfig.soFullPath = zegoSoPath.path
        }
        Logger.d(TAG, "soFullPath:${engineConfig.soFullPath}")
        Logger.d(TAG, "so md5:${EncryptUtils.encryptMD5File2String(engineConfig.soFullPath)}")

        // Advanced options are written into the config's own map before setEngineConfig, which
        // comes before createEngine so that they apply to the engine created next.
        val advanceEngineConfig: MutableMap<String, String> = engineConfig.advancedConfig
        /**
         * Maximum number of channels
         */
        advanceEngineConfig["max_channels"] = "12"
        /**
         * Use discontinuous transmission
         */
        advanceEngineConfig["enable_dtx"] = "true"
        /**
         * Turn off highpass filter
         */
        advanceEngineConfig["prep_high_pass_filter"] = "false"
        advanceEngineConfig["music_detection_mode"] = "2"
        advanceEngineConfig["enable_earphone_aec_adaptive"] = "true"
        advanceEngineConfig["jitter_level_compensation"] = "true"

        ZegoExpressEngine.setEngineConfig(engineConfig, application)
        // The engine is set up as audio-only: camera off, the standard preset with the LOW3 codec
        // and mono channel, and stereo capture off.
        val local = ZegoExpressEngine.createEngine(profile, null)
        // disable camera
        local.enableCamera(false)

        // Set audio configuration: standard quality preset, LOW3 codec, mono
        val config = ZegoAudioConfig(ZegoAudioConfigPreset.STANDARD_QUALITY)
        config.codecID = ZegoAudioCodecID.LOW3
        config.channel = ZegoAudioChannel.MONO
        local.setAudioConfig(config)

        // Close stereo capture, Mono mode
        local.setAudioCaptureStereoMode(ZegoAudioCaptureStereoMode.NONE)

        // As in enterRoom, the handler is cleared before the one bound to this instance is
        // installed.
        local.setEventHandler(null)
        local.setEventHandler(ZegoEventHandler(local, this))

        // Uses the general audio device mode, AI-balanced noise suppression, headphone echo
        // cancellation off, and sound levels reported every 300 ms.
        local.setAudioDeviceMode(ZegoAudioDeviceMode.GENERAL)
        local.setANSMode(ZegoANSMode.AI_BALANCED)
        local.enableHeadphoneAEC(false)
        // sound level callback interval in milliseconds
        local.startSoundLevelMonitor(300)

        // The engine is stored and the flag set only after setup finishes, so
        // isCompanionVarInitialized stays false if a step above throws.
        engine = local
        isEngineInitialized = true
        callback?.onSuccess()
    }

    /**
     * Stops publishing entirely and removes the local user from StreamManager, instead of muting
     * the microphone. Observers are not notified here.
     */
    override fun muteLocalAudio() {
        engine.stopPublishingStream()
        StreamManager.removeStream(zegoUser.userID)
        Logger.info(
            TAG,
            "stopPublishingStream,roomId:${currentRoomId},userId:${zegoUser.userID}"
        )
    }

    override fun muteRemoteAudioStream(userID: String?, isMute: Boolean) {
        // Uses the "<roomId>-<userId>" stream ID, so this only affects streams of the current
        // room.
        val streamId = concatStreamId(userId = userID)
        engine.mutePlayStreamAudio(streamId, isMute)
        Logger.info(
            TAG,
            "muteRemoteAudioStream,userId:${userID},isMute:${isMute}"
        )
    }

    override fun moveToSeat(seatIndex: Int, callback: RoomDefine.ActionCallback?) {
        // Passes the target seat index and 0 to the repo. With no current room the method returns
        // without calling the callback.
        val roomId = currentRoomId ?: return
        val job = Job()
        CoroutineScope(job + Dispatchers.Main)
            .launch {
                roomRepo.moveSeat(roomId, seatIndex, 0)
                    .catch(ZegoRoomEngineImplMoveToSeatClosure1x1(callback))
                    .collect(
                        ZegoRoomEngineImplMoveToSeatClosure1x2(callback)
                    )
            }

    }

    fun onTokenExpired(streamId: String) {
        val roomId = currentRoomId ?: return
        // Only streams whose ID begins with the current room ID trigger the notice. Observers
        // receive onUserSigExpired on the main thread.
        if (!streamId.startsWith(roomId)) {
            return
        }
        runMain {
            Logger.info(TAG, "onTokenExpired,roomID:${roomId}, getRoomToken")
            for (roomObserver in listRoomObservers) {
                roomObserver.onUserSigExpired()
            }
        }
    }

    /**
     * Fetches a new token for the current room through RoomRepo; other rooms are ignored. The time
     * argument is not used. With two chained catch operators, the second catches only what the
     * first rethrows or throws.
     */
    fun onRoomTokenWillExpire(roomId: String, time: Int) {
        if (roomId != currentRoomId) {
            return
        }
        val job = Job()
        CoroutineScope(job + Dispatchers.Main)
            .launch {
                roomRepo.getRoomToken(roomId)
                    .catch(ZegoRoomEngineImplOnRoomTokenWillExpireClosure1x1())
                    .catch(ZegoRoomEngineImplOnRoomTokenWillExpireClosure1x2())
                    .collect(
                        ZegoRoomEngineImplOnRoomTokenWillExpireClosure1x3(this@ZegoRoomEngineImpl, roomId)
                    )
            }

    }

    /**
     * Turns Zego stream IDs into user IDs for the observers. Only the first key is checked against
     * the "<roomId>-" prefix, and the prefix is then removed from every key: {"VOICE_1-u1":40}
     * becomes {"u1":40}. An empty map or a non-matching first key produces no callback.
     */
    fun onRemoteSoundLevelInfoUpdate(remoteSoundLevelInfoMap: Map<String, Int>) {
        val roomId = currentRoomId ?: return
        if (remoteSoundLevelInfoMap.isEmpty()) {
            return
        }
        val firstKey = remoteSoundLevelInfoMap.keys.firstOrNull()
        if (firstKey.isNullOrBlank() || !firstKey.startsWith("${roomId}-")) {
            Logger.info(TAG, "onRemoteSoundLevelInfoUpdate firstKey not match,firstKey:${firstKey}")
            return
        }
        val userVolumeList = remoteSoundLevelInfoMap.entries.associateBy(
            {
                it.key.replace("$roomId-", "")
            },
            {
                it.value
            })
        for (roomObserver in listRoomObservers) {
            // Each observer gets its own mutable copy, so changes made by one observer are not
            // seen by the others.
            roomObserver.onUserVoiceVolumeChanged(userVolumeList.toMutableMap())
        }
    }

    /**
     * Forwarded to each observer unchanged, with no room check.
     */
    fun onUserAudioStateChanged(
        userId: String,
        isMuted: Boolean,
        changeReason: RoomDefine.ChangeReason
    ) {
        for (roomObserver in listRoomObservers) {
            roomObserver.onUserAudioStateChanged(userId, isMuted, changeReason)
        }
    }

    override fun removeObserver(observer: RoomObserver?) {
        if (observer == null) {
            return
        }
        listRoomObservers.remove(observer)
        Logger.info(
            TAG,
            "removeObserver,this:${this},listRoomObservers:${listRoomObservers} size:${listRoomObservers.size},observer:$observer"
        )

    }

    override fun responseRemoteRequest(
        requestID: String?,
        agree: Boolean,
        callback: RoomDefine.ActionCallback?
    ) {
        val roomId = currentRoomId ?: return
        // IDs that contain "-161" go to the invite-on-mic response with that text removed, so
        // "abc-161" is sent as "abc". All other IDs go to the regular response. A null ID becomes
        // an empty string. The requests map is not changed.
        if ((requestID ?: "").contains("-161")) {
            val mutableRequestID = (requestID ?: "").replace("-161", "")
            val job = Job()
            CoroutineScope(job + Dispatchers.Main)
                .launch {
                    roomRepo.responseRemoteInviteOnMicRequest(mutableRequestID, roomId, agree)
                        .catch(ZegoRoomEngineImplResponseRemoteRequestClosure1x1(callback))
                        .collect(
                            ZegoRoomEngineImplResponseRemoteRequestClosure1x2(callback)
                        )
                }
        } else {
            val mutableRequestID = (requestID ?: "").replace("-161", "")
            val job = Job()
            CoroutineScope(job + Dispatchers.Main)
                .launch {
                    roomRepo.responseRemoteRequest(mutableRequestID, roomId, agree)
                        .catch(ZegoRoomEngineImplResponseRemoteRequestClosure2x1(callback))
                        .collect(
                            ZegoRoomEngineImplResponseRemoteRequestClosure2x2(callback)
                        )
                }
        }

    }

    override fun setRoomMetadataByAdmin(
        roomMetadata: HashMap<String?, String?>?,
        callback: RoomDefine.ActionCallback?
    ) {
        // A null map is sent as an empty HashMap. With no current room the method returns without
        // calling the callback.
        val roomId = currentRoomId ?: return
        V2TIMManager.getGroupManager()
            .setGroupAttributes(
                roomId,
                roomMetadata ?: HashMap(),
                ZegoRoomEngineImplSetRoomMetadataByAdminClosure(callback)
            )
    }

    /**
     * Returns right away with a locally generated requestId and the caller's channel ID as userId.
     * The entry is put into requests after launch, but when the call comes from the main thread,
     * Dispatchers.Main queues the coroutine body, so the entry exists before the repo flow runs.
     * With no current room, an empty room ID is sent.
     */
    override fun takeSeat(
        seatIndex: Int,
        timeout: Int,
        callback: RoomDefine.RequestCallback?
    ): RoomDefine.Request {
        val requestId = randomUuidNoDashes()
        val roomId = if (currentRoomId.isNullOrBlank()) "" else currentRoomId!!
        val job = Job()
        CoroutineScope(job + Dispatchers.Main)
            .launch {
                roomRepo.takeSeat(requestId, roomId, seatIndex, timeout)
                    .catch(ZegoRoomEngineImplTakeSeatClosure1x1(this@ZegoRoomEngineImpl, callback, requestId))
                    .collect(
                        ZegoRoomEngineImplTakeSeatClosure1x2(callback, requestId, this@ZegoRoomEngineImpl)
                    )
            }
        val request = RoomDefine.Request()
        request.requestId = requestId
        request.extra = callback
        request.userId = BaseApplication.instance.getChannelId()
        requests[request.requestId] = request
        return request
    }

    override fun takeUserOnSeatByAdmin(
        seatIndex: Int,
        userID: String?,
        timeout: Int,
        callback: RoomDefine.RequestCallback?
    ): RoomDefine.Request {
        val requestId = randomUuidNoDashes()
        val request = RoomDefine.Request()
        request.requestId = requestId
        request.userId = userID
        // With no current room, the request is returned without extra and is never stored, so no
        // later event can settle it.
        val roomId = currentRoomId ?: return request
        val job = Job()
        CoroutineScope(job + Dispatchers.Main)
            .launch {
                roomRepo.takeUserOnSeatByAdmin(requestId, roomId, userID.orEmpty())
                    .catch(ZegoRoomEngineImplTakeUserOnSeatByAdminClosure1x1(callback, requestId, userID.orEmpty()))
                    .collect(
                        ZegoRoomEngineImplTakeUserOnSeatByAdminClosure1x2(callback, requestId, userID.orEmpty())
                    )
            }
        request.extra = callback
        requests[requestId] = request
        return request
    }

    /**
     * Publishes the local stream as "<roomId>-<userId>". The stream list is read before the local
     * user is added, so the buffer range of 300 to 4000 ms is set only for streams known
     * beforehand. Observers are then notified with reason BY_SELF and the callback succeeds at
     * once, without waiting for the publish result.
     */
    override fun unmuteLocalAudio(callback: RoomDefine.ActionCallback?) {
        val roomId = currentRoomId
        if (roomId.isNullOrBlank()) {
            Logger.error(TAG, "currentRoomId is empty")
            return
        }
        Logger.info(
            TAG,
            "startPublishingStream,roomId:${currentRoomId},userId:${zegoUser.userID}"
        )
        engine.startPublishingStream(concatStreamId(zegoUser.userID))
        StreamManager.getAllStreams().forEach { userId ->
            engine.setPlayStreamBufferIntervalRange(
                concatStreamId(userId),
                300,
                4000
            )
        }
        StreamManager.addStream(zegoUser.userID)

        listRoomObservers.forEach { observer ->
            observer.onUserAudioStateChanged(
                zegoUser.userID,
                true,
                RoomDefine.ChangeReason.BY_SELF
            )
        }
        callback?.onSuccess()
    }

    override fun updateRoomSeatModeByAdmin(
        roomSeatMode: RoomDefine.SeatMode?,
        callback: RoomDefine.ActionCallback?
    ) {
        val roomId = currentRoomId ?: return
        val job = Job()
        CoroutineScope(job + Dispatchers.Main).launch {
            Logger.e(TAG, "thread:${Thread.currentThread().name} CoroutineScope")
            // Only FREE_TO_TAKE maps to "FreeToTake"; null and every other value map to
            // "ApplyToTake".
            val mode =
                if (roomSeatMode == RoomDefine.SeatMode.FREE_TO_TAKE) "FreeToTake" else "ApplyToTake"
            roomRepo.updateRoomSeatModeByAdmin(roomId, mode)
                .catch(ZegoRoomEngineImplUpdateRoomSeatModeByAdminClosure1x1(callback))
                .collect(
                    ZegoRoomEngineImplUpdateRoomSeatModeByAdminClosure1x2(callback)
                )
        }
    }

    override fun callExperimentalAPI(jsonStr: String?, callback: Any?): Any? {
        return null
    }

    override fun changeUserNameCard(
        userID: String?,
        name: String?,
        callback: RoomDefine.ActionCallback?
    ) {
    }

    override fun enableGravitySensor(enable: Boolean) {}

    override fun enableSystemAudioSharing(enable: Boolean) {}

    override fun fetchRoomInfo(callback: RoomDefine.GetRoomInfoCallback?) {}

    override fun fetchRoomInfo(
        roomId: String?,
        type: RoomDefine.RoomType?,
        callback: RoomDefine.GetRoomInfoCallback?
    ) {
    }

    /**
     * A new LiveListManager is returned on each call, whatever the extension type.
     */
    override fun getExtension(extensionType: CommonDefine.ExtensionType?): Any? {
        return LiveListManager()
    }

    override fun getLiveBattleManager(): Any? {
        return null
    }

    override fun getLiveConnectionManager(): Any? {
        return null
    }

    override fun getMediaDeviceManager(): Any? {
        return null
    }

    /**
     * Returns an empty string when no room is current.
     */
    fun getRoomId() = currentRoomId.orEmpty()

    override fun getTRTCCloud(): Any? {
        return null
    }

    override fun lockSeatByAdmin(
        seatIndex: Int,
        lockParams: RoomDefine.SeatLockParams?,
        callback: RoomDefine.ActionCallback?
    ) {
        val job = Job()
        CoroutineScope(job + Dispatchers.Main)
            .launch {
                // The room ID is read inside the coroutine, so it is the value at run time, not at
                // call time. lockParams must not be null, or the !! throws NullPointerException
                // inside the coroutine.
                val roomId = currentRoomId ?: return@launch
                roomRepo.lockSeatByAdmin(roomId, seatIndex, 0, lockParams!!.lockSeat)
                    .catch(ZegoRoomEngineImplLockSeatByAdminClosure1x1(callback))
                    .collect(
                        ZegoRoomEngineImplLockSeatByAdminClosure1x2(callback)
                    )
            }
    }

    override fun logout(callback: RoomDefine.ActionCallback?) {
        // Clears only the flag; the engine stays assigned. The next login therefore creates and
        // assigns a new engine.
        isEngineInitialized = false
    }

    override fun openLocalCamera(
        front: Boolean,
        videoQuality: RoomDefine.VideoQuality?,
        callback: RoomDefine.ActionCallback?
    ) {

    }

    override fun openLocalMicrophone(
        quality: RoomDefine.AudioQuality?,
        callback: RoomDefine.ActionCallback?
    ) {
        // Unmutes microphone capture without touching publishing, unlike unmuteLocalAudio, which
        // starts the stream.
        engine.muteMicrophone(false)
    }

    override fun openRemoteDeviceByAdmin(
        userID: String?,
        device: RoomDefine.MediaDevice?,
        timeout: Int,
        callback: RoomDefine.RequestCallback?
    ): RoomDefine.Request {
        return RoomDefine.Request()
    }

    override fun removeCategoryTagForUsers(
        tagID: Int,
        userList: List<String?>?,
        callback: RoomDefine.ActionCallback?
    ) {

    }

    override fun searchUsers(param: RoomDefine.UserSearchParam?, callback: RoomDefine.UserSearchCallback?) {

    }

    override fun setBeautyLevel(t: Int, beautyLevel: Float) {}

    override fun setCustomInfoForUser(
        s: String?,
        map: HashMap<String?, ByteArray?>?,
        actionCallback: RoomDefine.ActionCallback?
    ) {
    }

    override fun setLocalVideoView(videoView: VideoView?) {}

    override fun setRemoteVideoView(
        userID: String?,
        type: RoomDefine.VideoStreamType?,
        videoView: Any?
    ) {
    }

    override fun setSelfInfo(
        userName: String?,
        avatarURL: String?,
        callback: RoomDefine.ActionCallback?
    ) {
    }

    override fun setVideoResolutionMode(
        type: RoomDefine.VideoStreamType?,
        resolutionMode: RoomDefine.ResolutionMode?
    ) {
    }

    override fun setWhitenessLevel(whitenessLevel: Float) {
        TODO("Not yet implemented")
    }

    override fun startPlayRemoteVideo(
        userID: String?,
        type: RoomDefine.VideoStreamType?,
        playCallback: RoomDefine.PlayCallback?
    ) {
    }

    override fun startPushLocalVideo() {

    }

    override fun startScreenSharing() {

    }

    override fun stopPlayRemoteVideo(userID: String?, type: RoomDefine.VideoStreamType?) {}

    override fun stopPushLocalVideo() {

    }

    override fun stopScreenSharing() {

    }

    override fun updateAudioQuality(quality: RoomDefine.AudioQuality?) {}

    override fun updateRoomNameByAdmin(roomName: String?, callback: RoomDefine.ActionCallback?) {}

    override fun updateRoomPasswordByAdmin(password: String?, callback: RoomDefine.ActionCallback?) {

    }

    override fun updateVideoQuality(quality: RoomDefine.VideoQuality?) {}

    override fun updateVideoQualityEx(
        type: RoomDefine.VideoStreamType?,
        params: RoomDefine.RoomVideoEncoderParams?
    ) {
    }

    override fun addCategoryTagForUsers(
        tagID: Int,
        userList: List<String?>?,
        callback: RoomDefine.ActionCallback?
    ) {

    }

    override fun applyToAdminToOpenLocalDevice(
        device: RoomDefine.MediaDevice?,
        timeout: Int,
        callback: RoomDefine.RequestCallback?
    ): RoomDefine.Request {
        return RoomDefine.Request()
    }

    override fun closeLocalCamera() {

    }

    override fun closeLocalMicrophone() {
        // Mutes microphone capture while the stream, if any, keeps publishing; muteLocalAudio
        // stops the stream instead.
        engine.muteMicrophone(true)
    }

    override fun closeRemoteDeviceByAdmin(
        userID: String?,
        device: RoomDefine.MediaDevice?,
        callback: RoomDefine.ActionCallback?
    ) {

    }

    override fun createRoom(roomInfo: RoomDefine.RoomInfo?, callback: RoomDefine.ActionCallback?) {

    }

    override fun destroyRoom(callback: RoomDefine.ActionCallback?) {

    }

    override fun disableDeviceForAllUserByAdmin(
        device: RoomDefine.MediaDevice?,
        disable: Boolean,
        callback: RoomDefine.ActionCallback?
    ) {
    }
}
