/*
 * Adapts one shared RoomEngine to the BaseVoiceRoom interface for a voice room. Most methods
 * forward their arguments to the engine and pass an anonymous callback that logs the outcome and
 * relays it unchanged to the caller's callback, which may be null. Entering, exiting, leaving a
 * seat and moving seat use named callback classes instead, and the enter and leave-seat ones also
 * receive this instance. Room observers are stored right away, but they are handed to the engine
 * only when isEnterRoomSuccessful is true or when addRoomEngineObserverInternal is called. The
 * four follow methods skip the engine and call the IM SDK friendship manager directly.
 */
package com.zentetec.trtc.talk.room.api.impl

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMFollowInfo
import com.tencent.imsdk.v2.V2TIMFollowOperationResult
import com.tencent.imsdk.v2.V2TIMFollowTypeCheckResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zentetec.trtc.talk.room.api.LiveStreamLog
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.LiveListManager
import com.zentetec.trtc.talk.room.common.ObserverWrapper
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.common.RoomObserver
import com.zentetec.trtc.talk.room.ktx.toJson
import com.zentetec.trtc.talk.room.zego.roomengine.RoomEngine
import com.zentetec.trtc.talk.room.zego.roomengine.ZegoRoomEngineImpl
import com.zy.gamlib.base.BaseApplication

/**
 * Voice-room implementation on top of RoomEngine; it holds little state of its own: the current
 * room observer, the enter-room flag and a map of live-list observer wrappers.
 */
class ZegoVoiceRoomImpl: BaseVoiceRoom() {
    override val LOGTAG: String = "ZegoVoiceRoomImpl"
    /**
     * Taken from RoomEngine.sharedInstance(), so every instance of this class drives the same
     * engine object, and observers or room info set through one instance are seen by all.
     */
    private val mRoomEngine: RoomEngine = RoomEngine.sharedInstance()
    /**
     * Assigned once in init from the engine's extension table rather than at declaration.
     */
    private val mLiveListManager: LiveListManager
    /**
     * Most recent observer passed to addRoomEngineObserver or addRoomEngineObserverInternal; it is
     * kept even while the room is not yet entered, so it can be registered with the engine later.
     */
    var roomObserver: RoomObserver? = null
    /**
     * Live-list observer to its ObserverWrapper; a plain HashMap, so re-adding the same observer
     * replaces its wrapper and the map needs external synchronisation if touched from several
     * threads.
     */
    val map = HashMap<LiveListManager.Observer, ObserverWrapper>()
    /**
     * Decides whether addRoomEngineObserver registers with the engine at once; no method of this
     * class assigns it, so it stays false unless set from outside.
     */
    var isEnterRoomSuccessful = false

    init {
        // The unchecked `as` cast makes construction fail with an exception if the engine returns
        // anything other than a LiveListManager for this extension type.
        mLiveListManager = mRoomEngine.getExtension(CommonDefine.ExtensionType.LIVE_LIST_MANAGER) as LiveListManager
    }


    /**
     * Every room is entered with RoomType.LIVE; the callback wrapper gets this instance as well as
     * the caller's callback, so the enter result can act on this room object.
     */
    override fun enterRoom(roomId: String, callback: RoomDefine.GetRoomInfoCallback?) {
        mRoomEngine.enterRoom(roomId, RoomDefine.RoomType.LIVE, ZegoVoiceRoomImplEnterRoomCallback(callback, this))
    }

    override fun exitRoom(callback: RoomDefine.ActionCallback?) {
        // The caller's callback is wrapped rather than passed straight through, and the boolean
        // sent to the engine is fixed at false.
        mRoomEngine.exitRoom(false, ZegoVoiceRoomImplExitRoomCallback(callback))
    }

    override fun destroyRoom(callback: RoomDefine.ActionCallback) {
        // Unlike the other engine calls, the caller's non-null callback goes straight to the
        // engine with no logging wrapper.
        mRoomEngine.destroyRoom(callback)
    }

    override fun destroy() {
        super.destroy()
    }

    override fun addRoomEngineObserver(observer: RoomObserver) {
        Logger.info(LOGTAG, "addRoomEngineObserver:[observer:" + observer.hashCode() + "]")
        // Stored before the check below so a later call to addRoomEngineObserverInternal can
        // register it once the room is entered.
        roomObserver = observer
        // The observer is only registered with the engine once the room has been entered
        if (isEnterRoomSuccessful) {
            addRoomEngineObserverInternal(observer)
        }
    }

    override fun removeRoomEngineObserver(observer: RoomObserver) {
        Logger.info(LOGTAG, "removeRoomEngineObserver:[observer:" + observer.hashCode() + "]")
        // Removes from the engine whatever the enter flag says; roomObserver keeps its reference
        // after this call.
        mRoomEngine.removeObserver(observer)
    }

    /**
     * Typical relay: the engine result is logged at debug level and then forwarded with the same
     * error and message to the optional callback.
     */
    override fun responseRemoteRequest(requestId: String, agree: Boolean, callback: RoomDefine.ActionCallback?) {
        mRoomEngine.responseRemoteRequest(requestId, agree, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.d(LOGTAG, "Response responseRemoteRequest onSuccess")
                callback?.onSuccess()
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.d(LOGTAG, "Response responseRemoteRequest onError OID: error:$error message:$message")
                callback?.onError(error, message)
            }
        })
    }

    /**
     * The seat list from the engine is passed to the caller as is; no copy or filtering happens
     * here.
     */
    override fun getSeatList(callback: RoomDefine.GetSeatListCallback?) {
        Logger.info(LOGTAG, "getSeatList:[]")
        mRoomEngine.getSeatList(object : RoomDefine.GetSeatListCallback {
            override fun onSuccess(seatInfoList: List<RoomDefine.SeatInfo>) {
                Logger.info(LOGTAG, "getSeatList:[onSuccess]")
                callback?.onSuccess(seatInfoList)
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.error(LOGTAG, "getSeatList:[onError:[error:$error,message:$message]]")
                callback?.onError(error, message)
            }
        })
    }

    /**
     * Returns the engine's request handle directly, which may be null; each of the five outcomes
     * (accepted, rejected, cancelled, timed out, error) is logged and forwarded with the same
     * request and user ids.
     */
    override fun takeUserOnSeatByAdmin(seatIndex: Int, userId: String?, timeOutInSecond: Int, callback: RoomDefine.RequestCallback?): RoomDefine.Request? {
        return mRoomEngine.takeUserOnSeatByAdmin(
            seatIndex,
            userId,
            timeOutInSecond,
            object : RoomDefine.RequestCallback {
                override fun onAccepted(requestId: String, userId: String) {
                    Logger.info(LOGTAG,
                        "takeUserOnSeatByAdmin:[onAccepted:[requestId:$requestId,userId:$userId]]")
                    callback?.onAccepted(requestId, userId)
                }

                override fun onRejected(requestId: String, userId: String, message: String) {
                    Logger.info(LOGTAG,
                        "takeUserOnSeatByAdmin:[onRejected:[requestId:$requestId,userId:$userId]]")
                    callback?.onRejected(requestId, userId, message)
                }

                override fun onCancelled(requestId: String, userId: String) {
                    Logger.info(LOGTAG,
                        "takeUserOnSeatByAdmin:[onCancelled:[requestId:$requestId,userId:$userId]]")
                    callback?.onCancelled(requestId, userId)
                }

                override fun onTimeout(requestId: String, userId: String) {
                    Logger.info(LOGTAG,
                        "takeUserOnSeatByAdmin:[onTimeout:[requestId:$requestId,userId:$userId]]")
                    callback?.onTimeout(requestId, userId)
                }

                override fun onError(
                    requestId: String, userId: String,
                    error: CommonDefine.Error,
                    message: String
                ) {
                    Logger.error(
                        LOGTAG,
                        "takeUserOnSeatByAdmin:onError, [requestId:$requestId,userId:$userId,error:$error,message:$message]"
                    )
                    callback?.onError(requestId, userId, error, message)
                }
            })
    }

    override fun lockSeatByAdmin(
        seatIndex: Int,
        lockParams: RoomDefine.SeatLockParams,
        actionCallback: RoomDefine.ActionCallback
    ) {
        // lockParams is serialised with toJson only for the log line; the object itself goes to
        // the engine unchanged.
        Logger.d(LOGTAG, "lockSeatByAdmin :" + seatIndex + ", lockParams" + lockParams.toJson())
        mRoomEngine.lockSeatByAdmin(seatIndex, lockParams, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.d(LOGTAG, "lockSeatByAdmin onSuccess")
                actionCallback.onSuccess()
            }

            // Error and message are nullable in this callback and are forwarded without defaults,
            // so the caller's non-null actionCallback must cope with nulls.
            override fun onError(e: CommonDefine.Error?, s: String?) {
                Logger.d(LOGTAG, "lockSeatByAdmin onError, message:$s")
                actionCallback.onError(e, s)
            }
        })
    }

    override fun kickUserOffSeatByAdmin(
        seatIndex: Int,
        userId: String,
        actionCallback: RoomDefine.ActionCallback
    ) {
        // Same relay shape as lockSeatByAdmin; the caller's callback is required here, not
        // optional.
        mRoomEngine.kickUserOffSeatByAdmin(seatIndex, userId, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.d(LOGTAG, "kickUserOffSeatByAdmin onSuccess")
                actionCallback.onSuccess()
            }

            override fun onError(e: CommonDefine.Error?, s: String?) {
                Logger.d(LOGTAG, "kickUserOffSeatByAdmin onError, message:$s")
                actionCallback.onError(e, s)
            }
        })
    }

    override fun setRoomMetadataByAdmin(
        metadata: HashMap<String?, String?>,
        callback: RoomDefine.ActionCallback?
    ) {
        // The metadata map is handed to the engine as given; null keys or values are not filtered
        // here.
        mRoomEngine.setRoomMetadataByAdmin(metadata, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.d(LOGTAG, "Response setRoomMetadataByAdmin onSuccess")
                callback?.onSuccess()
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.d(
                    LOGTAG,
                    "Response setRoomMetadataByAdmin onError OID: error:$error message:$message"
                )
                callback?.onError(error, message)
            }
        })
    }

    override fun getRoomMeta(attrs: List<String?>?, callback: RoomDefine.GetRoomMetadataCallback?) {
        // attrs may be null and is forwarded unchanged; the result map, also nullable, reaches the
        // caller exactly as the engine delivered it.
        mRoomEngine.getRoomMetadata(attrs, object : RoomDefine.GetRoomMetadataCallback {
            override fun onSuccess(map: HashMap<String?, String?>?) {
                Logger.d(LOGTAG, "getRoomMeta onSuccess: $map")
                callback?.onSuccess(map)
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.e(LOGTAG, "getRoomMeta onError: error=$error, message=$message")
                callback?.onError(error, message)
            }
        })
    }

    override fun updateRoomSeatModeByAdmin(mode: RoomDefine.SeatMode?, callback: RoomDefine.ActionCallback?) {
        // A null mode is forwarded to the engine without a check.
        mRoomEngine.updateRoomSeatModeByAdmin(mode, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.d(LOGTAG, "Response updateRoomSeatModeByAdmin onSuccess")
                callback?.onSuccess()
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.d(
                    LOGTAG, "Response updateRoomSeatModeByAdmin onError OID: error:$error message:$message")
                callback?.onError(error, message)
            }
        })
    }


    override fun takeSeat(
        seatIndex: Int,
        timeOutInSecond: Int,
        callback: RoomDefine.RequestCallback?
    ): RoomDefine.Request {
        Logger.info(
            LOGTAG,
            " takeSeat:[seatIndex:$seatIndex,timeout:$timeOutInSecond]"
        )
        // Unlike takeUserOnSeatByAdmin, the returned request handle is typed non-null.
        return mRoomEngine.takeSeat(
            seatIndex,
            timeOutInSecond,
            object : RoomDefine.RequestCallback {
                override fun onAccepted(requestId: String, userId: String) {
                    Logger.info(LOGTAG, "takeSeat:[onAccepted:[requestId:$requestId,userId:$userId]]")
                    // The caller's callback runs before the broadcast is sent, so listeners of the
                    // broadcast see a state the caller has already handled.
                    callback?.onAccepted(requestId, userId)
                    // LocalBroadcastManager delivers only inside this app process, to receivers
                    // registered for this exact action string; it carries no extras, so receivers
                    // learn only that a seat request was accepted.
                    LocalBroadcastManager.getInstance(BaseApplication.getAppContext())
                        .sendBroadcast(Intent("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_TAKE_SEAT"))
                }

                override fun onRejected(requestId: String, userId: String, message: String) {
                    Logger.info(LOGTAG, "takeSeat:[onRejected:[requestId:$requestId,userId:$userId]]")
                    callback?.onRejected(requestId, userId, message)
                }

                override fun onCancelled(requestId: String, userId: String) {
                    Logger.info(LOGTAG, "takeSeat:[onCancelled:[requestId:$requestId,userId:$userId]]")
                    callback?.onCancelled(requestId, userId)
                }

                override fun onTimeout(requestId: String, userId: String) {
                    Logger.info(LOGTAG, "takeSeat:[onTimeout:[requestId:$requestId,userId:$userId]]")
                    callback?.onTimeout(requestId, userId)
                }

                override fun onError(
                    requestId: String, userId: String,
                    error: CommonDefine.Error,
                    message: String
                ) {
                    Logger.error(LOGTAG, "takeSeat:onError, [requestId:$requestId,userId:$userId,error:$error,message:$message]")
                    callback?.onError(requestId, userId, error, message)
                }
            })
    }

    override fun leaveSeat(callback: RoomDefine.ActionCallback?) {
        // The leave-seat wrapper gets this instance too, so the leave result can update this room
        // object.
        mRoomEngine.leaveSeat(ZegoVoiceRoomImplLeaveSeatCallback(callback, this))
    }

    override fun moveSeat(seatIndex: Int, callback: RoomDefine.ActionCallback?) {
        Logger.info(LOGTAG, " moveSeat:[moveSeat:$seatIndex]")
        // Logged under the name moveSeat, but the engine method called is moveToSeat.
        mRoomEngine.moveToSeat(seatIndex, ZegoVoiceRoomImplMoveSeatCallback(callback))
    }

    override fun getSeatApplicationList(callback: RoomDefine.RequestListCallback?) {
        Logger.info(LOGTAG, "getSeatApplicationList:[]")
        // The application list is relayed as is; an empty list comes through onSuccess, not
        // onError.
        mRoomEngine.getSeatApplicationList(object : RoomDefine.RequestListCallback {
            override fun onSuccess(list: List<RoomDefine.Request>) {
                Logger.info(LOGTAG, "getSeatApplicationList:[onSuccess]")
                callback?.onSuccess(list)
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.error(
                    LOGTAG,
                    "getSeatApplicationList:[onError:[error:$error,message:$message]]"
                )
                callback?.onError(error, message)
            }
        })
    }

    override fun kickRemoteUserOutOfRoom(userId: String, callback: RoomDefine.ActionCallback?) {
        // Same relay shape with nullable error and message passed through unchanged.
        mRoomEngine.kickRemoteUserOutOfRoom(userId, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.d(LOGTAG, "kickRemoteUserOutOfRoom onSuccess")
                callback?.onSuccess()
            }

            override fun onError(e: CommonDefine.Error?, s: String?) {
                Logger.d(LOGTAG, "kickRemoteUserO, message:$s")
                callback?.onError(e, s)
            }
        })
    }

    override fun openLocalMicrophone(callback: RoomDefine.ActionCallback?) {
        // The microphone is always opened with AudioQuality.MUSIC; callers cannot choose the
        // quality through this method.
        mRoomEngine.openLocalMicrophone(RoomDefine.AudioQuality.MUSIC, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.d(LOGTAG, "openLocalMicrophone onSuccess")
                callback?.onSuccess()
            }

            override fun onError(e: CommonDefine.Error?, s: String?) {
                Logger.d(LOGTAG, "openLocalMicrophone onError, message:$s")
                callback?.onError(e, s)
            }
        })
    }

    override fun muteLocalAudio() {
        Logger.d(LOGTAG, "muteLocalAudio")
        // No callback: the engine call gives this method no result to relay, so the caller learns
        // of nothing.
        mRoomEngine.muteLocalAudio()
    }

    override fun unmuteLocalAudio(callback: RoomDefine.ActionCallback?) {
        mRoomEngine.unmuteLocalAudio(object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.info(LOGTAG, "unmuteLocalAudio onSuccess")
                callback?.onSuccess()
            }

            override fun onError(e: CommonDefine.Error?, s: String?) {
                Logger.info(LOGTAG, "unmuteLocalAudio onError, message:$s")
                callback?.onError(e, s)
            }
        })
    }

    override fun closeLocalMicrophone() {
        Logger.d(LOGTAG, "closeLocalMicrophone")
        // Like muteLocalAudio, a direct engine call with no result reported.
        mRoomEngine.closeLocalMicrophone()
    }

    /**
     * This overload reports success to the callback once the engine call has returned.
     */
    override fun muteRemoteAudioStream(userId: String, mute: Boolean, callback: RoomDefine.ActionCallback?) {
        Logger.d(LOGTAG, "muteRemoteAudioStream")
        // The engine call takes no callback, so if it throws, the exception propagates and the
        // onSuccess below is skipped.
        mRoomEngine.muteRemoteAudioStream(userId, mute)
        callback?.onSuccess()
    }

    /**
     * Same engine call as the overload above but with nothing reported back to the caller.
     */
    override fun muteRemoteAudioStream(userId: String, mute: Boolean) {
        Logger.d(LOGTAG, "muteRemoteAudioStream")
        mRoomEngine.muteRemoteAudioStream(userId, mute)
    }

    override fun muteAllRemoteAudio(isMute: Boolean) {
        Logger.info(LOGTAG, "muteAllRemoteAudio:[isMute:$isMute]")
    }

    override fun getUserList(nextSequence: Long, callback: RoomDefine.GetUserListCallback?) {
        Logger.info(LOGTAG, "getUserList:[nextSequence:$nextSequence]")
        // nextSequence is forwarded unchanged for paging; the UserListResult from the engine is
        // passed through as one object.
        mRoomEngine.getUserList(nextSequence, object : RoomDefine.GetUserListCallback {
            override fun onSuccess(userListResult: RoomDefine.UserListResult) {
                Logger.info(LOGTAG, "getUserList:[onSuccess]")
                callback?.onSuccess(userListResult)
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.error(
                    LOGTAG,
                    "getUserList:[onError:[error:$error,message:$message]]"
                )
                callback?.onError(error, message)
            }
        })
    }

    override fun getUserInfo(userId: String, callback: RoomDefine.GetUserInfoCallback?) {
        Logger.info(LOGTAG, "getUserInfo:[userId:$userId]")
        // Looks up one user by id and relays the engine's UserInfo or error without changes.
        mRoomEngine.getUserInfo(userId, object : RoomDefine.GetUserInfoCallback {
            override fun onSuccess(userInfo: RoomDefine.UserInfo) {
                Logger.info(LOGTAG, "getUserInfo:[onSuccess]")
                callback?.onSuccess(userInfo)
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.error(
                    LOGTAG,
                    "getUserInfo:[onError:[error:$error,message:$message]]"
                )
                callback?.onError(error, message)
            }
        })
    }

    override fun cancelRequest(requestId: String?, callback: RoomDefine.ActionCallback?) {
        // requestId may be null and is forwarded to the engine without a check.
        mRoomEngine.cancelRequest(requestId, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.d(LOGTAG, "Response cancelRequest onSuccess")
                callback?.onSuccess()
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.d(LOGTAG, "Response cancelRequest onError OID: error:" + error
                        + " message:" + message)
                callback?.onError(error, message)
            }
        })
    }

    override fun changeUserRole(userId: String, role: RoomDefine.Role, callback: RoomDefine.ActionCallback?) {
        Logger.info(LOGTAG, "changeUserRole:[userId:$userId,role:$role]")
        // The role change is logged before the call and on both outcomes, at info or error level.
        mRoomEngine.changeUserRole(userId, role, object : RoomDefine.ActionCallback {
            override fun onSuccess() {
                Logger.info(LOGTAG, "changeUserRole:[onSuccess]")
                callback?.onSuccess()
            }

            override fun onError(error: CommonDefine.Error, message: String) {
                Logger.error(
                    LOGTAG,
                    "changeUserRole:[onError:[error:$error,message:$message]]"
                )
                callback?.onError(error, message)
            }
        })
    }

    override fun disableSendingMessageByAdmin(
        userId: String,
        isDisable: Boolean,
        callback: RoomDefine.ActionCallback?
    ) {
        // Logs through LiveStreamLog with LOGTAG prefixed by hand, not through Logger like the
        // rest of this class.
        LiveStreamLog.info(
            "$LOGTAG disableSendingMessageByAdmin:[userId:$userId,isDisable:$isDisable]"
        )
        mRoomEngine.disableSendingMessageByAdmin(
            userId,
            isDisable,
            object : RoomDefine.ActionCallback {
                override fun onSuccess() {
                    LiveStreamLog.info("$LOGTAG disableSendingMessageByAdmin:[onSuccess]")
                    callback?.onSuccess()
                }

                override fun onError(error: CommonDefine.Error, message: String) {
                    LiveStreamLog.error(
                        "$LOGTAG disableSendingMessageByAdmin:[onError:[error:$error,message:$message]]"
                    )
                    callback?.onError(error, message)
                }
            })
    }

    /**
     * Exposes the shared engine, so callers can reach engine features that this class does not
     * wrap.
     */
    fun getMRoomEngine(): RoomEngine {
        return mRoomEngine
    }

    override fun exitRoomBeforeEnterRoom(callback: RoomDefine.ActionCallback?) {
        // If the engine is not a ZegoRoomEngineImpl, the method returns at once and the callback
        // is never invoked.
        if (mRoomEngine !is ZegoRoomEngineImpl) return
        val engineRoomId = (mRoomEngine as ZegoRoomEngineImpl).getRoomId()
        Logger.info(LOGTAG, "exitRoomBeforeEnterRoom: current room id:$engineRoomId, need exit room id:$engineRoomId")
        // Compares the engine's current room id with roomId inherited from BaseVoiceRoom; for
        // example engine in room A and roomId A reports success without exiting, while engine in A
        // and roomId B leads to exitRoom.
        if (engineRoomId == roomId) {
            // The callback is invoked before the log line, so a callback that throws also skips
            // that log.
            callback?.onSuccess()
            Logger.info(LOGTAG, "exitRoomBeforeEnterRoom: same room, no need exit")
            return
        }
        // exitRoom wraps the same callback, so the caller gets exactly one result on this path as
        // well.
        exitRoom(callback)
    }

    override fun bindRoomInfo(roomInfo: RoomDefine.RoomInfo) {
        // The base class is updated first, then the engine, so both hold the same room info after
        // the call.
        super.bindRoomInfo(roomInfo)
        mRoomEngine.bindRoomInfo(roomInfo)
    }

    override fun addLiveListManagerObserver(observer: LiveListManager.Observer) {
        Logger.info(LOGTAG, " addLiveListManagerObserver:[observer:" + observer.hashCode() + "]")
        // A new ObserverWrapper is built on every call, even when the observer is already present.
        map.put(observer, ObserverWrapper(observer))
    }

    override fun removeLiveListManagerObserver(observer: LiveListManager.Observer) {
        Logger.info(LOGTAG, " removeLiveListManagerObserver:[observer:" + observer.hashCode() + "]")
        // Removing an observer that was never added does nothing.
        map.remove(observer)
    }

    override fun setLiveInfo(info: LiveListManager.LiveInfo?, flagList: List<LiveListManager.LiveModifyFlag?>, callback: RoomDefine.ActionCallback?) {

    }

    override fun getLiveInfo(liveID: String?, callback: LiveListManager.LiveInfoCallback?) {

    }

    override fun checkFollowType(userIDList: MutableList<String>, callback: V2TIMValueCallback<MutableList<V2TIMFollowTypeCheckResult>>?) {
        Logger.info(LOGTAG, "checkFollowType:[userIDList:" + userIDList + "]")

        // Goes directly to the IM SDK friendship manager; RoomEngine and the room state play no
        // part.
        V2TIMManager.getFriendshipManager().checkFollowType(
            userIDList,
            object :V2TIMValueCallback<MutableList<V2TIMFollowTypeCheckResult>>{
                override fun onSuccess(results: MutableList<V2TIMFollowTypeCheckResult>?) {
                    // Gson turns the result list into JSON only for the log; a null list is
                    // written as the text null.
                    Logger.info(LOGTAG, "checkFollowType:[onSuccess:[results:" + Gson().toJson(results) + "]]")
                    callback?.onSuccess(results)
                }

                override fun onError(code: Int, message: String) {
                    Logger.error(LOGTAG, "checkFollowType:[onSuccess:[code:$code,message:$message]]")
                    // The IM SDK error code and message reach the caller unchanged.
                    callback?.onError(code, message)
                }
            }
        )
    }

    override fun getUserFollowInfo(userIDList: MutableList<String>, callback: V2TIMValueCallback<MutableList<V2TIMFollowInfo>>?) {
        Logger.info(LOGTAG, "getUserFollowInfo:[userIDList:" + userIDList + "]")

        // Same pattern as checkFollowType, returning follow info for the given user ids.
        V2TIMManager.getFriendshipManager().getUserFollowInfo(
            userIDList,
            object:V2TIMValueCallback<MutableList<V2TIMFollowInfo>>{
                override fun onSuccess(results: MutableList<V2TIMFollowInfo>?) {
                    Logger.info(
                        LOGTAG, "getUserFollowInfo:[onSuccess:[results:" + Gson().toJson(results) + "]]")
                    callback?.onSuccess(results)
                }

                override fun onError(code: Int, message: String) {
                    Logger.error(LOGTAG, "getUserFollowInfo:[onSuccess:[code:$code,message:$message]]")
                    callback?.onError(code, message)
                }

            }
        )
    }

    override fun followUser(userIDList: MutableList<String>, callback: V2TIMValueCallback<MutableList<V2TIMFollowOperationResult>>?) {
        Logger.info(LOGTAG, "followUser:[userIDList:" + userIDList + "]")

        // The whole id list goes to the SDK in one request; per-user outcomes come back in the
        // result list.
        V2TIMManager.getFriendshipManager().followUser(
            userIDList,
            object: V2TIMValueCallback<MutableList<V2TIMFollowOperationResult>> {
                override fun onSuccess(results: MutableList<V2TIMFollowOperationResult>?) {
                    Logger.info(LOGTAG, "followUser:[onSuccess:[results:" + Gson().toJson(results) + "]]")
                    callback?.onSuccess(results)
                }

                override fun onError(code: Int, desc: String) {
                    Logger.error(LOGTAG, "followUser:[onSuccess:[code:$code,message:$desc]]")
                    callback?.onError(code, desc)
                }

            }
        )
    }

    override fun unfollowUser(userIDList: MutableList<String>, callback: V2TIMValueCallback<MutableList<V2TIMFollowOperationResult>>?) {
        Logger.info(LOGTAG, "unfollowUser:[userIDList:" + userIDList + "]")

        // Mirrors followUser, calling unfollowUser on the friendship manager with the same
        // list-in, result-list-out shape.
        V2TIMManager.getFriendshipManager().unfollowUser(
            userIDList,
            object:V2TIMValueCallback<MutableList<V2TIMFollowOperationResult>>{
                override fun onSuccess(results: MutableList<V2TIMFollowOperationResult>?) {
                    Logger.info(LOGTAG, "unfollowUser:[onSuccess:[results:" + Gson().toJson(results) + "]]")
                    callback?.onSuccess(results)
                }

                override fun onError(code: Int, desc: String) {
                    Logger.error(LOGTAG, "unfollowUser:[onSuccess:[code:$code,message:$desc]]")
                    callback?.onError(code, desc)
                }

            }
        )
    }


    /**
     * Does the actual engine registration and does not check isEnterRoomSuccessful, so the caller
     * picks the moment; repeated calls pass the observer to the engine again each time.
     */
    internal fun addRoomEngineObserverInternal(observer: RoomObserver){
        Logger.info(LOGTAG, "addRoomEngineObserver:[observer:" + observer.hashCode() + "]")
        roomObserver = observer
        mRoomEngine.addObserver(observer)
    }
}
