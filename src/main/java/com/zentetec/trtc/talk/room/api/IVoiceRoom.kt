/*
 * Declares the voice room's operations, grouped into room, user, audience, seat, link-mic and
 * external tool sections, plus a final destroy. Methods that report an outcome do so through
 * RoomDefine callbacks, LiveListManager callbacks or the IM SDK's V2TIMValueCallback rather than
 * through return values. Only the two seat-taking calls return anything. Room-event observers and
 * live-list observers are attached and detached through matching add and remove methods.
 */
package com.zentetec.trtc.talk.room.api

import com.tencent.imsdk.v2.V2TIMFollowInfo
import com.tencent.imsdk.v2.V2TIMFollowOperationResult
import com.tencent.imsdk.v2.V2TIMFollowTypeCheckResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zentetec.trtc.talk.room.common.LiveListManager
import com.zentetec.trtc.talk.room.common.LiveListManager.LiveInfo
import com.zentetec.trtc.talk.room.common.LiveListManager.LiveInfoCallback
import com.zentetec.trtc.talk.room.common.LiveListManager.LiveModifyFlag
import com.zentetec.trtc.talk.room.common.RoomDefine.ActionCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.GetRoomInfoCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.GetRoomMetadataCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.GetSeatListCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.GetUserInfoCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.GetUserListCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.Request
import com.zentetec.trtc.talk.room.common.RoomDefine.RequestCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.RequestListCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.Role
import com.zentetec.trtc.talk.room.common.RoomDefine.SeatLockParams
import com.zentetec.trtc.talk.room.common.RoomDefine.SeatMode
import com.zentetec.trtc.talk.room.common.RoomObserver
import java.util.HashMap

/**
 * 语聊房核心能力接口。
 *
 * 按功能分组：房间管理、用户管理、观众席管理、空麦管理、连麦管理。
 */
interface IVoiceRoom {

    //<editor-fold desc="语聊房">
    //<editor-fold desc="房间管理">
    fun addRoomEngineObserver(observer: RoomObserver)
    fun removeRoomEngineObserver(observer: RoomObserver)
    fun exitRoomBeforeEnterRoom(callback: ActionCallback?)
    fun enterRoom(roomId: String, callback: GetRoomInfoCallback?)
    fun exitRoom(callback: ActionCallback?)
    /**
     * Unlike exitRoom, destroyRoom takes a non-null ActionCallback, so every caller has to supply
     * one.
     */
    fun destroyRoom(callback: ActionCallback)
    /**
     * muteLocalAudio reports nothing back, while unmuteLocalAudio reports its outcome through an
     * optional ActionCallback.
     */
    fun muteLocalAudio()
    fun unmuteLocalAudio(callback: ActionCallback?)
    fun muteAllRemoteAudio(mute: Boolean)
    /**
     * There are two overloads of muteRemoteAudioStream: this one has no callback, and the next one
     * adds an optional ActionCallback.
     */
    fun muteRemoteAudioStream(userId: String, mute: Boolean)
    fun muteRemoteAudioStream(userId: String, mute: Boolean, callback: ActionCallback?)
    /**
     * The callback defaults to null, so callers may omit it. Kotlin forbids overriding members
     * from declaring their own default, so implementations inherit this one.
     */
    fun getRoomMeta(keys: List<String?>?, callback: GetRoomMetadataCallback? = null)
    /**
     * Takes java.util.HashMap explicitly. Kotlin's HashMap is an alias of that class, so a map
     * built with hashMapOf can be passed directly. Both keys and values may be null.
     */
    fun setRoomMetadataByAdmin(roomMetadata: HashMap<String?, String?>, callback: ActionCallback?)
    fun updateRoomSeatModeByAdmin(seatMode: SeatMode?, callback: ActionCallback?)
    //</editor-fold>

    //<editor-fold desc="用户管理">
    fun getUserInfo(userId: String, callback: GetUserInfoCallback?)
    /**
     * Each of these user actions targets a single userId and reports through an optional
     * ActionCallback.
     */
    fun kickRemoteUserOutOfRoom(userId: String, callback: ActionCallback?)
    fun disableSendingMessageByAdmin(userId: String, isDisable: Boolean, callback: ActionCallback?)
    fun changeUserRole(userId: String, role: Role, callback: ActionCallback?)
    fun requestUserMuteMic(userId: String, isMute: Boolean, callback: ActionCallback?)
    //</editor-fold>

    //<editor-fold desc="观众席管理">
    fun getUserList(nextSequence: Long, callback: GetUserListCallback?)
    /**
     * The follow methods take the same list of user ids and report per-user results through the IM
     * value callback.
     */
    fun checkFollowType(userIdList: MutableList<String>, callback: V2TIMValueCallback<MutableList<V2TIMFollowTypeCheckResult>>?)
    fun followUser(userIdList: MutableList<String>, callback: V2TIMValueCallback<MutableList<V2TIMFollowOperationResult>>?)
    fun unfollowUser(userIdList: MutableList<String>, callback: V2TIMValueCallback<MutableList<V2TIMFollowOperationResult>>?)
    fun getUserFollowInfo(userIdList: MutableList<String>, callback: V2TIMValueCallback<MutableList<V2TIMFollowInfo>>?)
    //</editor-fold>

    //<editor-fold desc="空麦管理">
    fun getSeatList(callback: GetSeatListCallback?)
    fun openLocalMicrophone(callback: ActionCallback?)
    fun closeLocalMicrophone()
    /**
     * takeSeat and takeUserOnSeatByAdmin return a nullable Request, so callers must handle a null
     * result.
     */
    fun takeSeat(seatIndex: Int, timeout: Int, callback: RequestCallback?): Request?
    fun takeUserOnSeatByAdmin(seatIndex: Int, userId: String?, timeout: Int, callback: RequestCallback?): Request?
    fun moveSeat(targetSeatIndex: Int, callback: ActionCallback?)
    /**
     * lockSeatByAdmin requires a non-null callback, as do kickUserOffSeatByAdmin and destroyRoom.
     */
    fun lockSeatByAdmin(seatIndex: Int, params: SeatLockParams, callback: ActionCallback)
    //</editor-fold>

    //<editor-fold desc="连麦管理">
    fun cancelRequest(requestId: String?, callback: ActionCallback?)
    /**
     * Requests are identified by a String id. responseRemoteRequest requires a non-null id, while
     * cancelRequest also accepts null.
     */
    fun responseRemoteRequest(requestId: String, agree: Boolean, callback: ActionCallback?)
    fun leaveSeat(callback: ActionCallback?)
    fun kickUserOffSeatByAdmin(seatIndex: Int, userId: String, callback: ActionCallback)
    /**
     * The list is delivered through RequestListCallback rather than returned.
     */
    fun getSeatApplicationList(callback: RequestListCallback?)

    //</editor-fold>

    //<editor-fold desc="对外工具">
    fun addLiveListManagerObserver(observer: LiveListManager.Observer)
    fun removeLiveListManagerObserver(observer: LiveListManager.Observer)
    /**
     * Both liveInfo and the individual entries of modifyFlagList are nullable.
     */
    fun setLiveInfo(liveInfo: LiveInfo?, modifyFlagList: List<LiveModifyFlag?>, callback: ActionCallback?)
    /**
     * Accepts a nullable roomId and answers through LiveInfoCallback.
     */
    fun getLiveInfo(roomId: String?, callback: LiveInfoCallback?)
    //</editor-fold>
    //</editor-fold>

    fun destroy()
}
