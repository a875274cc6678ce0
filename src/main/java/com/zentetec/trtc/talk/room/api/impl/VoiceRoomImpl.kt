/*
 * Adapts the app's voice-room interface to TUIRoomEngine, its live-list extension, the TRTCCloud
 * it exposes, and the IM friendship and signaling managers. Most methods follow one path: log the
 * request, convert app-side values such as roles, seat modes, lock params and live info into
 * engine types with the to… extension functions, then pass a callback that logs the outcome and
 * forwards it to the caller's callback, which is usually optional. The …CallbackWrapper classes
 * sit between the engine and these inline callbacks and turn engine errors and data into the app's
 * RoomDefine types. Two maps remember the wrapper made for each registered observer so that the
 * same wrapper can later be removed from the engine. The engine comes from
 * TUIRoomEngine.sharedInstance(), so the room state lives in the engine and not in this object.
 */
package com.zentetec.trtc.talk.room.api.impl

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.imsdk.v2.V2TIMFollowInfo
import com.tencent.imsdk.v2.V2TIMFollowOperationResult
import com.tencent.imsdk.v2.V2TIMFollowTypeCheckResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.trtc.TRTCCloud
import com.zentetec.trtc.talk.room.api.LiveStreamLog
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.bean.Request
import com.zentetec.trtc.talk.room.common.ActionCallbackWrapper
import com.zentetec.trtc.talk.room.common.CommonDefine.Error
import com.zentetec.trtc.talk.room.common.GetRoomMetadataCallbackWrapper
import com.zentetec.trtc.talk.room.common.GetSeatListCallbackWrapper
import com.zentetec.trtc.talk.room.common.GetUserInfoCallbackWrapper
import com.zentetec.trtc.talk.room.common.GetUserListCallbackWrapper
import com.zentetec.trtc.talk.room.common.LiveInfoCallbackWrapper
import com.zentetec.trtc.talk.room.common.LiveListManager
import com.zentetec.trtc.talk.room.common.ObserverWrapper
import com.zentetec.trtc.talk.room.common.RequestCallbackWrapper
import com.zentetec.trtc.talk.room.common.RequestListCallbackWrapper
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.common.RoomDefine.ActionCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.GetRoomInfoCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.GetRoomMetadataCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.GetSeatListCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.GetUserInfoCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.GetUserListCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.RequestCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.RequestListCallback
import com.zentetec.trtc.talk.room.common.RoomDefine.Role
import com.zentetec.trtc.talk.room.common.RoomDefine.SeatInfo
import com.zentetec.trtc.talk.room.common.RoomDefine.SeatLockParams
import com.zentetec.trtc.talk.room.common.RoomDefine.SeatMode
import com.zentetec.trtc.talk.room.common.RoomDefine.UserInfo
import com.zentetec.trtc.talk.room.common.RoomDefine.UserListResult
import com.zentetec.trtc.talk.room.common.RoomObserver
import com.zentetec.trtc.talk.room.common.RoomObserverWrapper
import com.zentetec.trtc.talk.room.common.toRequest
import com.zentetec.trtc.talk.room.common.toRoomError
import com.zentetec.trtc.talk.room.common.toTUILiveInfo
import com.zentetec.trtc.talk.room.common.toTUILiveModifyFlag
import com.zentetec.trtc.talk.room.common.toTUIRole
import com.zentetec.trtc.talk.room.common.toTUISeatLockParams
import com.zentetec.trtc.talk.room.common.toTUISeatMode
import com.zentetec.trtc.talk.room.ktx.toJson
import com.zentetec.trtc.talk.room.system.AppStore
import com.zy.gamlib.base.BaseApplication

import java.util.HashMap

/**
 * Holds no room state of its own besides the two observer maps; every room, seat, audio and
 * live-list operation is forwarded when it is called, and results arrive later through callbacks.
 */
class VoiceRoomImpl : BaseVoiceRoom() {
    /**
     * Used as the tag for every Logger call and as the text prefix for LiveStreamLog, which takes
     * a single string.
     */
    override val LOGTAG = "VoiceRoomImpl"

    /**
     * Taken from sharedInstance(), so every instance of this class drives the same engine. The two
     * properties below are derived from it, and Kotlin initializes properties in declaration
     * order, so this one must stay first.
     */
    private val mRoomEngine: TUIRoomEngine = TUIRoomEngine.sharedInstance();


    /**
     * Reached through the room engine and used only by muteAllRemoteAudio, which bypasses the
     * engine's own audio methods.
     */
    private val mTRTCCloud: TRTCCloud = mRoomEngine.trtcCloud

    /**
     * The cast assumes that getExtension returns a TUILiveListManager for LIVE_LIST_MANAGER. If it
     * returns anything else, constructing this class throws ClassCastException.
     */
    private val mLiveListManager: TUILiveListManager =
        mRoomEngine.getExtension(TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER) as TUILiveListManager

    /**
     * Maps each caller's observer to the wrapper that was actually registered with the engine, so
     * removeRoomEngineObserver can hand the engine that same wrapper.
     */
    private val observerMap = HashMap<RoomObserver, RoomObserverWrapper>()

    /**
     * Same role as observerMap, but for live-list observers registered with mLiveListManager.
     */
    private val map = HashMap<LiveListManager.Observer, ObserverWrapper>()

    /**
     * Wraps the caller's observer once and registers the wrapper with the live-list extension. The
     * wrapper stays in map until removeLiveListManagerObserver takes it out.
     */
    override fun addLiveListManagerObserver(observer: LiveListManager.Observer) {
        Logger.info(LOGTAG, " addLiveListManagerObserver:[observer:${observer.hashCode()}]")
        // Adding an observer that is already registered does nothing, so a single removal undoes
        // the registration.
        if (map.containsKey(observer)) return
        map[observer] = ObserverWrapper(observer)
        // Reads back the wrapper that was stored on the line above, so the extension gets the same
        // instance that removal will later pass.
        mLiveListManager.addObserver(map[observer])
    }

    /**
     * There is no duplicate check here. Each call makes a new wrapper, stores it in place of any
     * earlier entry for this observer, and registers it. Only the latest wrapper is reachable for
     * removal afterwards.
     */
    override fun addRoomEngineObserver(observer: RoomObserver) {
        observerMap[observer] = RoomObserverWrapper(observer)
        Logger.info(
            LOGTAG,
            "addRoomEngineObserver:[observer:${observer.hashCode()}],observer:${
                observerMap[observer]
            }"
        )
        mRoomEngine.addObserver(observerMap[observer])
    }

    /**
     * Converts the role with toTUIRole and answers through an engine-side ActionCallback written
     * inline. The engine error is turned into the app's error with toRoomError before forwarding,
     * where most other methods leave that step to ActionCallbackWrapper.
     */
    override fun changeUserRole(userId: String, role: Role, callback: ActionCallback?) {
        Logger.info(LOGTAG, "changeUserRole:[userId:$userId,role:$role]")
        mRoomEngine.changeUserRole(userId, role.toTUIRole(), object : TUIRoomDefine.ActionCallback {
            override fun onError(error: TUICommonDefine.Error, message: String) {
                Logger.error(
                    LOGTAG,
                    "changeUserRole:[onError:[error:${error},message:$message]]"
                )
                callback?.onError(error.toRoomError(), message)
            }

            override fun onSuccess() {
                Logger.info(LOGTAG, "changeUserRole:[onSuccess]")
                callback?.onSuccess()
            }
        })
    }

    /**
     * Goes to the IM friendship manager, not the room engine. Codes, descriptions and results
     * therefore reach the caller in the IM SDK's own types, with no conversion.
     */
    override fun checkFollowType(
        userIDList: MutableList<String>,
        callback: V2TIMValueCallback<MutableList<V2TIMFollowTypeCheckResult>>?
    ) {
        Logger.info(LOGTAG, "checkFollowType:[userIDList:$userIDList]")
        V2TIMManager.getFriendshipManager().checkFollowType(
            userIDList,
            object : V2TIMValueCallback<MutableList<V2TIMFollowTypeCheckResult>> {
                override fun onError(code: Int, desc: String) {
                    Logger.error(
                        LOGTAG,
                        "checkFollowType:[onSuccess:[code:${code},message:${desc}]]"
                    )
                    callback?.onError(code, desc)
                }

                // results may be null. Gson writes a null list as the text null, and the list is
                // forwarded to the caller unchanged.
                override fun onSuccess(results: MutableList<V2TIMFollowTypeCheckResult>?) {
                    Logger.info(
                        LOGTAG,
                        "checkFollowType:[onSuccess:[results:${Gson().toJson(results)}]]"
                    )
                    callback?.onSuccess(results)
                }
            })
    }

    /**
     * Reports nothing back to the caller, because the engine call takes no callback here.
     */
    override fun closeLocalMicrophone() {
        Logger.d(LOGTAG, "closeLocalMicrophone")
        mRoomEngine.closeLocalMicrophone()
    }

    /**
     * Logs through LiveStreamLog instead of Logger and adds LOGTAG to the message by hand.
     * ActionCallbackWrapper takes the app-side ActionCallback and is passed where the engine
     * expects its own callback, so the inner object already sees the app's Error type.
     */
    override fun disableSendingMessageByAdmin(
        userId: String,
        isDisable: Boolean,
        callback: ActionCallback?
    ) {
        LiveStreamLog.info(
            "$LOGTAG disableSendingMessageByAdmin:[userId:$userId,isDisable:$isDisable]"
        )
        mRoomEngine.disableSendingMessageByAdmin(
            userId,
            isDisable,
            ActionCallbackWrapper(object : ActionCallback {
                override fun onError(error: Error, message: String) {
                    LiveStreamLog.error(
                        "$LOGTAG disableSendingMessageByAdmin:[onError:[error:${error},message:$message]]"
                    )
                    callback?.onError(error, message)
                }

                override fun onSuccess() {
                    LiveStreamLog.info(
                        "$LOGTAG disableSendingMessageByAdmin:[onSuccess]"
                    )
                    callback?.onSuccess()
                }
            })
        )
    }

    override fun enterRoom(roomId: String, callback: GetRoomInfoCallback?) {
        // The room is always entered as a LIVE room type. Success and failure are handled by
        // VoiceRoomImplEnterRoomCallback, which receives the caller's callback.
        mRoomEngine.enterRoom(roomId, TUIRoomDefine.RoomType.LIVE, VoiceRoomImplEnterRoomCallback(callback))
    }

    /**
     * Same path as checkFollowType, but the per-user results are V2TIMFollowOperationResult, from
     * the IM friendship manager.
     */
    override fun followUser(
        userIDList: MutableList<String>,
        callback: V2TIMValueCallback<MutableList<V2TIMFollowOperationResult>>?
    ) {
        Logger.info(LOGTAG, "followUser:[userIDList:$userIDList]")
        V2TIMManager.getFriendshipManager().followUser(
            userIDList,
            object : V2TIMValueCallback<MutableList<V2TIMFollowOperationResult>> {
                override fun onError(code: Int, desc: String) {
                    Logger.error(
                        LOGTAG,
                        "followUser:[onSuccess:[code:${code},message:${desc}]]"
                    )
                    callback?.onError(code, desc)
                }

                // A null results list is logged as null by Gson and forwarded as is.
                override fun onSuccess(results: MutableList<V2TIMFollowOperationResult>?) {
                    Logger.info(
                        LOGTAG,
                        "followUser:[onSuccess:[results:${Gson().toJson(results)}]]"
                    )
                    callback?.onSuccess(results)
                }
            })
    }

    /**
     * A null liveId is passed to the extension unchanged. LiveInfoCallbackWrapper turns the
     * extension's reply into the app's LiveInfo and Error before the inline callback sees it.
     */
    override fun getLiveInfo(liveId: String?, callback: LiveListManager.LiveInfoCallback?) {
        mLiveListManager.getLiveInfo(liveId, LiveInfoCallbackWrapper(object :
            LiveListManager.LiveInfoCallback {
            override fun onError(error: Error, message: String) {
                Logger.error(
                    LOGTAG,
                    "getLiveInfo:[onError:[error:${error},message:$message]]"
                )
                callback?.onError(error, message)
            }

            override fun onSuccess(liveInfo: LiveListManager.LiveInfo) {
                Logger.info(
                    LOGTAG,
                    "getLiveInfo :[onSuccess:[liveInfo${Gson().toJson(liveInfo)}]]"
                )
                callback?.onSuccess(liveInfo)
            }
        }))
    }

    /**
     * Asks the engine for the metadata values under the given keys. The key list and its elements
     * may be null and are passed through untouched. The result map may also be null and is
     * forwarded as received.
     */
    override fun getRoomMeta(list: List<String?>?, callback: GetRoomMetadataCallback?) {
        mRoomEngine.getRoomMetadata(list, GetRoomMetadataCallbackWrapper(object :
            GetRoomMetadataCallback {
            override fun onError(error: Error, message: String) {
                Logger.e(LOGTAG, "getRoomMeta onError: error=${error}, message=$message")
                callback?.onError(error, message)
            }

            override fun onSuccess(map: HashMap<String, String>?) {
                Logger.d(LOGTAG, "getRoomMeta onSuccess: $map")
                callback?.onSuccess(map)
            }
        }))
    }

    /**
     * Fetches the pending seat applications. The success log records only that the list arrived,
     * not its contents.
     */
    override fun getSeatApplicationList(callback: RequestListCallback?) {
        Logger.info(LOGTAG, "getSeatApplicationList:[]")
        mRoomEngine.getSeatApplicationList(RequestListCallbackWrapper(object :
            RequestListCallback {
            override fun onError(error: Error, message: String) {
                Logger.error(
                    LOGTAG,
                    "getSeatApplicationList:[onError:[error:${error},message:$message]]"
                )
                callback?.onError(error, message)
            }

            // requestList is already converted to RoomDefine.Request by
            // RequestListCallbackWrapper.
            override fun onSuccess(requestList: List<RoomDefine.Request>) {
                Logger.info(LOGTAG, "getSeatApplicationList:[onSuccess]")
                callback?.onSuccess(requestList)
            }
        }))
    }

    /**
     * Fetches the current seats. GetSeatListCallbackWrapper hands the inline callback a list of
     * app-side SeatInfo.
     */
    override fun getSeatList(callback: GetSeatListCallback?) {
        Logger.info(LOGTAG, "getSeatList:[]")
        mRoomEngine.getSeatList(GetSeatListCallbackWrapper(object : GetSeatListCallback {
            override fun onError(error: Error, message: String) {
                Logger.error(
                    LOGTAG,
                    "getSeatList:[onError:[error:${error},message:$message]]"
                )
                callback?.onError(error, message)
            }

            override fun onSuccess(seatInfoList: List<SeatInfo>) {
                Logger.info(LOGTAG, "getSeatList:[onSuccess]")
                callback?.onSuccess(seatInfoList)
            }
        }))
    }

    /**
     * Same path as checkFollowType, but each result is a V2TIMFollowInfo from the IM friendship
     * manager.
     */
    override fun getUserFollowInfo(
        userIDList: MutableList<String>,
        callback: V2TIMValueCallback<MutableList<V2TIMFollowInfo>>?
    ) {
        Logger.info(LOGTAG, "getUserFollowInfo:[userIDList:$userIDList]")
        V2TIMManager.getFriendshipManager().getUserFollowInfo(
            userIDList,
            object : V2TIMValueCallback<MutableList<V2TIMFollowInfo>> {
                override fun onError(code: Int, desc: String) {
                    Logger.error(
                        LOGTAG,
                        "getUserFollowInfo:[onSuccess:[code:${code},message:${desc}]]"
                    )
                    callback?.onError(code, desc)
                }

                override fun onSuccess(results: MutableList<V2TIMFollowInfo>?) {
                    Logger.info(
                        LOGTAG,
                        "getUserFollowInfo:[onSuccess:[results:${Gson().toJson(results)}]]"
                    )
                    callback?.onSuccess(results)
                }
            })
    }

    /**
     * GetUserInfoCallbackWrapper turns the engine's user record into the app's UserInfo before it
     * is forwarded.
     */
    override fun getUserInfo(userId: String, callback: GetUserInfoCallback?) {
        Logger.info(LOGTAG, "getUserInfo:[userId:$userId]")
        mRoomEngine.getUserInfo(userId, GetUserInfoCallbackWrapper(object : GetUserInfoCallback {
            override fun onError(error: Error, message: String) {
                Logger.error(
                    LOGTAG,
                    "getUserInfo:[onError:[error:${error},message:$message]]"
                )
                callback?.onError(error, message)
            }

            override fun onSuccess(userInfo: UserInfo) {
                Logger.info(LOGTAG, "getUserInfo:[onSuccess]")
                callback?.onSuccess(userInfo)
            }
        }))
    }

    /**
     * nextSequence is handed to the engine unchanged for paging. The UserListResult is forwarded
     * as the wrapper delivers it.
     */
    override fun getUserList(nextSequence: Long, callback: GetUserListCallback?) {
        Logger.info(LOGTAG, "getUserList:[nextSequence:$nextSequence]")
        mRoomEngine.getUserList(
            nextSequence,
            GetUserListCallbackWrapper(object : GetUserListCallback {
                override fun onError(error: Error, message: String) {
                    Logger.error(
                        LOGTAG,
                        "getUserList:[onError:[error:${error},message:$message]]"
                    )
                    callback?.onError(error, message)
                }

                override fun onSuccess(userListResult: UserListResult) {
                    Logger.info(LOGTAG, "getUserList:[onSuccess]")
                    callback?.onSuccess(userListResult)
                }
            })
        )
    }

    /**
     * actionCallback is not nullable here, unlike in most methods, so both outcomes are always
     * delivered to it. lockParams is logged as JSON before it is converted with
     * toTUISeatLockParams.
     */
    override fun lockSeatByAdmin(
        seatIndex: Int,
        lockParams: SeatLockParams,
        actionCallback: ActionCallback
    ) {
        Logger.d(LOGTAG, "lockSeatByAdmin :$seatIndex, lockParams${lockParams.toJson()}")
        mRoomEngine.lockSeatByAdmin(
            seatIndex,
            lockParams.toTUISeatLockParams(),
            ActionCallbackWrapper(object : ActionCallback {
                override fun onError(error: Error?, message: String?) {
                    Logger.d(LOGTAG, "lockSeatByAdmin onError, message:$message")
                    actionCallback.onError(error, message)
                }

                override fun onSuccess() {
                    Logger.d(LOGTAG, "lockSeatByAdmin onSuccess")
                    actionCallback.onSuccess()
                }
            })
        )
    }

    override fun moveSeat(seatIndex: Int, callback: ActionCallback?) {
        // Moves the local user to the given seat index; the outcome goes to VoiceRoomImplMoveSeatCallback
        // wrapped for the app's error type.
        Logger.info(LOGTAG, " moveSeat:[moveSeat:$seatIndex]")
        // The engine method is moveToSeat. The index is passed unchanged, and
        // ActionCallbackWrapper turns the engine outcome into the app's types.
        mRoomEngine.moveToSeat(
            seatIndex,
            ActionCallbackWrapper(VoiceRoomImplMoveSeatCallback(callback))
        )
    }

    /**
     * Calls TRTCCloud directly instead of the room engine. It applies to every remote audio stream
     * at once and reports nothing back.
     */
    override fun muteAllRemoteAudio(isMute: Boolean) {
        Logger.info(LOGTAG, "muteAllRemoteAudio:[isMute:$isMute]")
        mTRTCCloud.muteAllRemoteAudio(isMute)
    }

    /**
     * Has no callback. The counterpart unmuteLocalAudio does report its result.
     */
    override fun muteLocalAudio() {
        Logger.d(LOGTAG, "muteLocalAudio")
        mRoomEngine.muteLocalAudio()
    }

    /**
     * This overload has no callback. The three-argument overload below makes the same engine call
     * and then reports success at once.
     */
    override fun muteRemoteAudioStream(userId: String, isMute: Boolean) {
        Logger.d(LOGTAG, "muteRemoteAudioStream")
        mRoomEngine.muteRemoteAudioStream(userId, isMute)
    }

    /**
     * Always opens the microphone with AudioQuality.MUSIC; callers cannot choose another quality.
     * The outcome is forwarded through ActionCallbackWrapper.
     */
    override fun openLocalMicrophone(callback: ActionCallback?) {
        mRoomEngine.openLocalMicrophone(
            TUIRoomDefine.AudioQuality.MUSIC,
            ActionCallbackWrapper(object : ActionCallback {
                override fun onError(error: Error?, message: String?) {
                    Logger.d(LOGTAG, "openLocalMicrophone onError, message:$message")
                    callback?.onError(error, message)
                }

                override fun onSuccess() {
                    Logger.d(LOGTAG, "openLocalMicrophone onSuccess")
                    callback?.onSuccess()
                }
            })
        )
    }

    override fun removeLiveListManagerObserver(observer: LiveListManager.Observer) {
        Logger.info(
            LOGTAG,
            " removeLiveListManagerObserver:[observer:${observer.hashCode()}]"
        )
        // The map entry is dropped as the wrapper is removed. An observer that was never added
        // passes null to removeObserver.
        mLiveListManager.removeObserver(map.remove(observer))
    }

    /**
     * Logs the wrapper before removing it, then gives the engine whatever remove returns. That is
     * null for an observer that was never added.
     */
    override fun removeRoomEngineObserver(observer: RoomObserver) {
        Logger.info(
            LOGTAG,
            "removeRoomEngineObserver:[observer:${observer.hashCode()}],remove:${
                observerMap[observer]
            }"
        )
        mRoomEngine.removeObserver(observerMap.remove(observer))
    }

    /**
     * Builds a Request whose requestAction is 1 and whose userId is the local user's id taken from
     * AppStore. The target user is reached as the invitee of the signaling invite, which carries
     * the request as JSON data.
     */
    override fun requestUserMuteMic(userId: String, isMute: Boolean, callback: ActionCallback?) {
        val request = Request()
        request.requestAction = 1
        request.userId = AppStore.userId

        // Sent as a signaling invite with onlineUserOnly = true and a 5-second timeout. The result
        // comes back through VoiceRoomImplRequestUserMuteMicCallback, not through this method.
        V2TIMManager.getSignalingManager().invite(
            userId, request.toJson(), true, V2TIMOfflinePushInfo(), 5,
            VoiceRoomImplRequestUserMuteMicCallback(callback)
        )
    }

    /**
     * A null info becomes null through the safe call. Each flag is converted one by one, and a
     * null flag stays null, so the mapped list keeps the caller's length and order. For example,
     * [null, F] becomes [null, F.toTUILiveModifyFlag()].
     */
    override fun setLiveInfo(
        info: LiveListManager.LiveInfo?,
        flagList: List<LiveListManager.LiveModifyFlag?>,
        callback: ActionCallback?
    ) {
        Logger.info(
            LOGTAG,
            "setLiveInfo:[liveInfo:${Gson().toJson(info)},flag:$flagList]"
        )
        mLiveListManager.setLiveInfo(
            info?.toTUILiveInfo(),
            flagList.map { item -> item?.toTUILiveModifyFlag() },
            ActionCallbackWrapper(object : ActionCallback {
                override fun onError(error: Error, message: String) {
                    Logger.error(
                        LOGTAG,
                        "setLiveInfo:[onError:[error:${error},message:$message]]"
                    )
                    callback?.onError(error, message)
                }

                override fun onSuccess() {
                    Logger.info(LOGTAG, "setLiveInfo:[onSuccess]")
                    callback?.onSuccess()
                }
            })
        )
    }

    /**
     * Returns the engine's request, converted with toRequest, as soon as the engine call returns,
     * before any outcome arrives. seatIndex and timeout are passed to the engine unchanged.
     */
    override fun takeSeat(seatIndex: Int, timeout: Int, callback: RequestCallback?): RoomDefine.Request {
        Logger.info(LOGTAG, " takeSeat:[seatIndex:${seatIndex},timeout:${timeout}]")
        val request = mRoomEngine.takeSeat(seatIndex, timeout, RequestCallbackWrapper(object :
            RequestCallback {
            override fun onAccepted(requestId: String, userId: String) {
                Logger.info(
                    LOGTAG,
                    "takeSeat:[onAccepted:[requestId:$requestId,userId:$userId]]"
                )
                callback?.onAccepted(requestId, userId)
                // Only an accepted take-seat request sends this local broadcast, and it is sent
                // after the caller's callback has run. Receivers registered with
                // LocalBroadcastManager for this action string are notified. Cancelled, rejected,
                // timed-out and failed requests reach only the callback.
                LocalBroadcastManager.getInstance(BaseApplication.loadModuleProxyOf()) //发送本地通知
                    .sendBroadcast(Intent("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_TAKE_SEAT"))
            }

            override fun onCancelled(requestId: String, userId: String) {
                Logger.info(
                    LOGTAG,
                    "takeSeat:[onCancelled:[requestId:$requestId,userId:$userId]]"
                )
                callback?.onCancelled(requestId, userId)
            }

            override fun onError(
                requestId: String,
                userId: String,
                error: Error,
                message: String
            ) {
                Logger.error(
                    LOGTAG,
                    "takeSeat:onError, [requestId:$requestId,userId:$userId,error:$error,message:$message]"
                )
                callback?.onError(requestId, userId, error, message)
            }

            override fun onRejected(requestId: String, userId: String, message: String) {
                Logger.info(
                    LOGTAG,
                    "takeSeat:[onRejected:[requestId:$requestId,userId:$userId]]"
                )
                callback?.onRejected(requestId, userId, message)
            }

            override fun onTimeout(requestId: String, userId: String) {
                Logger.info(
                    LOGTAG,
                    "takeSeat:[onTimeout:[requestId:$requestId,userId:$userId]]"
                )
                callback?.onTimeout(requestId, userId)
            }
        }))
        return request.toRequest()
    }

    /**
     * Works like takeSeat but for another user, and sends no broadcast on acceptance. The engine's
     * return value is converted with toRequest in the same expression, and the declared return
     * type is nullable.
     */
    override fun takeUserOnSeatByAdmin(
        seatIndex: Int,
        userId: String?,
        timeout: Int,
        callback: RequestCallback?
    ): RoomDefine.Request? {
        return mRoomEngine.takeUserOnSeatByAdmin(seatIndex,
            userId,
            timeout,
            RequestCallbackWrapper(object : RequestCallback {
                override fun onAccepted(requestId: String, userId: String) {
                    Logger.info(
                        LOGTAG,
                        "takeUserOnSeatByAdmin:[onAccepted:[requestId:$requestId,userId:$userId]]"
                    )
                    callback?.onAccepted(requestId, userId)
                }

                override fun onCancelled(requestId: String, userId: String) {
                    Logger.info(
                        LOGTAG,
                        "takeUserOnSeatByAdmin:[onCancelled:[requestId:$requestId,userId:$userId]]"
                    )
                    callback?.onCancelled(requestId, userId)
                }

                override fun onError(requestId: String, userId: String, error: Error, message: String) {
                    Logger.error(
                        LOGTAG,
                        "takeUserOnSeatByAdmin:onError, [requestId:$requestId,userId:$userId,error:$error,message:$message]"
                    )
                    callback?.onError(requestId, userId, error, message)
                }

                override fun onRejected(requestId: String, userId: String, message: String) {
                    Logger.info(
                        LOGTAG,
                        "takeUserOnSeatByAdmin:[onRejected:[requestId:$requestId,userId:$userId]]"
                    )
                    callback?.onRejected(requestId, userId, message)
                }

                override fun onTimeout(requestId: String, userId: String) {
                    Logger.info(
                        LOGTAG,
                        "takeUserOnSeatByAdmin:[onTimeout:[requestId:$requestId,userId:$userId]]"
                    )
                    callback?.onTimeout(requestId, userId)
                }
            })).toRequest()
    }

    /**
     * Same path as followUser, but the IM friendship manager's unfollowUser is called instead.
     */
    override fun unfollowUser(
        userIDList: MutableList<String>,
        callback: V2TIMValueCallback<MutableList<V2TIMFollowOperationResult>>?
    ) {
        Logger.info(LOGTAG, "unfollowUser:[userIDList:$userIDList]")
        V2TIMManager.getFriendshipManager().unfollowUser(
            userIDList,
            object : V2TIMValueCallback<MutableList<V2TIMFollowOperationResult>> {
                override fun onError(code: Int, desc: String) {
                    Logger.error(
                        LOGTAG,
                        "unfollowUser:[onSuccess:[code:${code},message:${desc}]]"
                    )
                    callback?.onError(code, desc)
                }

                override fun onSuccess(results: MutableList<V2TIMFollowOperationResult>?) {
                    Logger.info(
                        LOGTAG,
                        "unfollowUser:[onSuccess:[results:${Gson().toJson(results)}]]"
                    )
                    callback?.onSuccess(results)
                }
            })
    }

    /**
     * A null mode stays null through the safe call and is passed to the engine as null.
     */
    override fun updateRoomSeatModeByAdmin(mode: SeatMode?, callback: ActionCallback?) {
        mRoomEngine.updateRoomSeatModeByAdmin(
            mode?.toTUISeatMode(),
            ActionCallbackWrapper(object : ActionCallback {
                override fun onError(error: Error, message: String) {
                    Logger.d(
                        LOGTAG,
                        "Response updateRoomSeatModeByAdmin onError OID: error:$error message:$message"
                    )
                    callback?.onError(error, message)
                }

                override fun onSuccess() {
                    Logger.d(LOGTAG, "Response updateRoomSeatModeByAdmin onSuccess")
                    callback?.onSuccess()
                }
            })
        )
    }


    /**
     * Reports success to the callback right after asking the engine. It neither waits for nor
     * checks any engine result, since this engine call takes no callback, so onError is never
     * called from here.
     */
    override fun muteRemoteAudioStream(
        userId: String,
        isMute: Boolean,
        callback: ActionCallback?
    ) {
        Logger.d(LOGTAG, "muteRemoteAudioStream")
        mRoomEngine.muteRemoteAudioStream(userId, isMute)
        callback?.onSuccess()
    }

    /**
     * requestId may be null and is passed to the engine unchanged.
     */
    override fun cancelRequest(requestId: String?, callback: ActionCallback?) {
        mRoomEngine.cancelRequest(requestId, ActionCallbackWrapper(object : ActionCallback {
            override fun onError(error: Error, message: String) {
                Logger.d(
                    LOGTAG,
                    "Response cancelRequest onError OID: error:$error message:$message"
                )
                callback?.onError(error, message)
            }

            override fun onSuccess() {
                Logger.d(LOGTAG, "Response cancelRequest onSuccess")
                callback?.onSuccess()
            }
        }))
    }


    override fun destroy() {
        super.destroy()
    }

    /**
     * Does no logging. The caller's callback, which is not nullable here, is wrapped directly
     * instead of through an inline logging adapter.
     */
    override fun destroyRoom(callback: ActionCallback) {
        mRoomEngine.destroyRoom(ActionCallbackWrapper(callback))
    }

    /**
     * Passes false as the engine's first exitRoom argument. The outcome is handled by
     * VoiceRoomImplExitRoomCallback, which receives the caller's callback.
     */
    override fun exitRoom(callback: ActionCallback?) {
        mRoomEngine.exitRoom(false, VoiceRoomImplExitRoomCallback(callback))
    }

    override fun exitRoomBeforeEnterRoom(callback: ActionCallback?) {
        // Meant for leaving before entry has completed; VoiceRoomImplExitRoomBeforeEnterRoomCallback decides
        // what the caller sees.
        mRoomEngine.exitRoom(false, VoiceRoomImplExitRoomBeforeEnterRoomCallback(callback))
    }

    /**
     * Removes the given user from the room through the engine. Both outcomes are logged at debug
     * level and forwarded to the optional callback.
     */
    override fun kickRemoteUserOutOfRoom(userId: String, callback: ActionCallback?) {
        mRoomEngine.kickRemoteUserOutOfRoom(
            userId,
            ActionCallbackWrapper(object : ActionCallback {
                override fun onError(error: Error?, message: String?) {
                    Logger.d(LOGTAG, "kickRemoteUserOutOfRoom onError, message:$message")
                    callback?.onError(error, message)
                }

                override fun onSuccess() {
                    Logger.d(LOGTAG, "kickRemoteUserOutOfRoom onSuccess")
                    callback?.onSuccess()
                }
            })
        )
    }

    /**
     * actionCallback is not nullable here, so it always receives the outcome of taking the user
     * off the seat at seatIndex.
     */
    override fun kickUserOffSeatByAdmin(
        seatIndex: Int,
        userId: String,
        actionCallback: ActionCallback
    ) {
        mRoomEngine.kickUserOffSeatByAdmin(
            seatIndex,
            userId,
            ActionCallbackWrapper(object : ActionCallback {
                override fun onError(error: Error?, message: String?) {
                    Logger.d(LOGTAG, "kickUserOffSeatByAdmin onError, message:$message")
                    actionCallback.onError(error, message)
                }

                override fun onSuccess() {
                    Logger.d(LOGTAG, "kickUserOffSeatByAdmin onSuccess")
                    actionCallback.onSuccess()
                }
            })
        )
    }

    /**
     * VoiceRoomImplLeaveSeatCallback receives this instance as well as the caller's callback. It
     * is then wrapped with ActionCallbackWrapper, so it sees the app's error type.
     */
    override fun leaveSeat(callback: ActionCallback?) {
        mRoomEngine.leaveSeat(ActionCallbackWrapper(VoiceRoomImplLeaveSeatCallback(callback, this)))
    }

    /**
     * The answer to the remote request named by requestId is passed to the engine as agree,
     * unchanged. Both outcomes are logged and forwarded.
     */
    override fun responseRemoteRequest(
        requestId: String,
        agree: Boolean,
        callback: ActionCallback?
    ) {
        mRoomEngine.responseRemoteRequest(
            requestId,
            agree,
            ActionCallbackWrapper(object : ActionCallback {
                override fun onError(error: Error, message: String) {
                    Logger.d(
                        LOGTAG,
                        "Response responseRemoteRequest onError OID: error:$error message:$message"
                    )
                    callback?.onError(error, message)
                }

                override fun onSuccess() {
                    Logger.d(LOGTAG, "Response responseRemoteRequest onSuccess")
                    callback?.onSuccess()
                }
            })
        )
    }

    /**
     * The metadata map, whose keys and values are nullable, is handed to the engine as given. Only
     * the engine's success or error comes back.
     */
    override fun setRoomMetadataByAdmin(metadata: HashMap<String?, String?>, callback: ActionCallback?) {
        mRoomEngine.setRoomMetadataByAdmin(metadata, ActionCallbackWrapper(object : ActionCallback {
            override fun onError(error: Error, message: String) {
                Logger.d(
                    LOGTAG,
                    "Response setRoomMetadataByAdmin onError OID: error:$error message:$message"
                )
                callback?.onError(error, message)
            }

            override fun onSuccess() {
                Logger.d(LOGTAG, "Response setRoomMetadataByAdmin onSuccess")
                callback?.onSuccess()
            }
        }))
    }

    /**
     * The counterpart of muteLocalAudio, which takes no callback. This one reports the engine's
     * outcome to the optional callback.
     */
    override fun unmuteLocalAudio(callback: ActionCallback?) {
        mRoomEngine.unmuteLocalAudio(ActionCallbackWrapper(object : ActionCallback {
            override fun onError(error: Error?, message: String?) {
                Logger.d(LOGTAG, "unmuteLocalAudio onError, message:$message")
                callback?.onError(error, message)
            }

            override fun onSuccess() {
                Logger.d(LOGTAG, "unmuteLocalAudio onSuccess")
                callback?.onSuccess()
            }
        }))
    }

}
