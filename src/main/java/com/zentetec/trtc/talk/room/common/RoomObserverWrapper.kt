/*
 * Bridges the engine's TUIRoomObserver to the app's RoomObserver: each override receives an engine
 * event, converts engine-typed arguments with the matching to* extension function, and calls the
 * same-named method on the wrapped observer. Strings, booleans and ints pass through unchanged,
 * and nullable enum-like arguments are converted with safe calls so null stays null. Video-state,
 * video-size, text-message and custom-message overrides have empty bodies, so those events go no
 * further.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver

class RoomObserverWrapper(
    private val roomObserver: RoomObserver
) : TUIRoomObserver() {
    override fun onSeatListChanged(
        seatList: List<TUIRoomDefine.SeatInfo>,
        seatedList: List<TUIRoomDefine.SeatInfo>,
        leftList: List<TUIRoomDefine.SeatInfo>
    ) {
        // Each list is converted separately with map, keeping its size and order; a two-element
        // seatedList yields two SeatInfo values in the same positions.
        roomObserver.onSeatListChanged(
            seatList.map { it.toSeatInfo() },
            seatedList.map { it.toSeatInfo() },
            leftList.map { it.toSeatInfo() },
        )
    }

    override fun onUserInfoChanged(
        userInfo: TUIRoomDefine.UserInfo,
        modifyFlag: List<TUIRoomDefine.UserInfoModifyFlag>
    ) {
        // Every modify flag is converted one by one, so the flag list length is kept.
        roomObserver.onUserInfoChanged(
            userInfo.toUserInfo(),
            modifyFlag.map { it.toUserInfoModifyFlag() }
        )
    }

    override fun onUserNetworkQualityChanged(networkMap: Map<String, TUICommonDefine.NetworkInfo>) {
        // mapValues builds a new map with the same keys and converted values, e.g. {key: info}
        // becomes {key: info.toTuiNetworkInfo()}.
        roomObserver.onUserNetworkQualityChanged(networkMap.mapValues {
            it.value.toTuiNetworkInfo()
        })
    }

    override fun onUserVideoStateChanged(
        userId: String?,
        streamType: TUIRoomDefine.VideoStreamType?,
        hasVideo: Boolean,
        reason: TUIRoomDefine.ChangeReason?
    ) {
    }

    override fun onUserAudioStateChanged(
        userId: String,
        hasAudio: Boolean,
        reason: TUIRoomDefine.ChangeReason
    ) {
        // reason is non-null here, so it is converted directly without a safe call.
        roomObserver.onUserAudioStateChanged(userId, hasAudio, reason.toChangeReason())
    }

    override fun onUserVideoSizeChanged(
        roomId: String?,
        userId: String?,
        streamType: TUIRoomDefine.VideoStreamType?,
        newWidth: Int,
        newHeight: Int
    ) {
    }

    override fun onUserVoiceVolumeChanged(volumeMap: MutableMap<String, Int>) {
        // The engine's map object is passed as is, with no conversion or copy.
        roomObserver.onUserVoiceVolumeChanged(volumeMap)
    }

    override fun onSendMessageForUserDisableChanged(
        roomId: String,
        userId: String,
        disable: Boolean
    ) {
        roomObserver.onSendMessageForUserDisableChanged(roomId, userId, disable)
    }
    override fun onUserSigExpired() {
        roomObserver.onUserSigExpired()
    }
    override fun onSendMessageForAllUserDisableChanged(roomId: String?, disable: Boolean) {
        roomObserver.onSendMessageForAllUserDisableChanged(roomId, disable)
    }
    override fun onAllUserMicrophoneDisableChanged(roomId: String?, disable: Boolean) {
        roomObserver.onAllUserMicrophoneDisableChanged(roomId, disable)
    }

    override fun onAllUserCameraDisableChanged(roomId: String?, disable: Boolean) {
        roomObserver.onAllUserCameraDisableChanged(roomId, disable)
    }
    override fun onScreenShareForAllUserDisableChanged(roomId: String?, disable: Boolean) {
        roomObserver.onScreenShareForAllUserDisableChanged(roomId, disable)
    }
    override fun onError(errorCode: TUICommonDefine.Error, message: String?) {
        // errorCode is non-null and always converted before forwarding.
        roomObserver.onError(errorCode.toRoomError(), message)
    }

    override fun onKickedOffLine(message: String) {
        roomObserver.onKickedOffLine(message)
    }
    override fun onKickedOutOfRoom(
        roomId: String?,
        reason: TUIRoomDefine.KickedOutOfRoomReason?,
        message: String?
    ) {
        // A null reason reaches the app observer as null; roomId and message pass unchanged.
        roomObserver.onKickedOutOfRoom(roomId, reason?.toKickedOutOfRoomReason(), message)
    }

    override fun onKickedOffSeat(seatIndex: Int, operateUser: TUIRoomDefine.UserInfo) {
        // seatIndex is forwarded as given; only the operating user is converted.
        roomObserver.onKickedOffSeat(seatIndex, operateUser.toUserInfo())
    }

    override fun onRemoteUserEnterRoom(roomId: String, userInfo: TUIRoomDefine.UserInfo) {
        roomObserver.onRemoteUserEnterRoom(roomId, userInfo.toUserInfo())
    }

    override fun onRemoteUserLeaveRoom(roomId: String, userInfo: TUIRoomDefine.UserInfo) {
        roomObserver.onRemoteUserLeaveRoom(roomId, userInfo.toUserInfo())
    }

    override fun onRoomDismissed(roomId: String?, reason: TUIRoomDefine.RoomDismissedReason?) {
        // Same null rule as onKickedOutOfRoom: a null reason is forwarded as null.
        roomObserver.onRoomDismissed(roomId, reason?.toRoomDismissedReason())
    }

    override fun onReceiveTextMessage(textMessage: TUIRoomDefine.RoomTextMessage) {

    }

    override fun onReceiveCustomMessage(message: TUIRoomDefine.RoomCustomMessage?) {

    }

    override fun onRoomNameChanged(roomId: String?, roomName: String?) {
        roomObserver.onRoomNameChanged(roomId, roomName)
    }

    override fun onRoomSeatModeChanged(roomId: String?, seatMode: TUIRoomDefine.SeatMode?) {
        // The engine names the argument seatMode; the app observer receives it as mode after a
        // null-safe toSeatMode().
        roomObserver.onRoomSeatModeChanged(roomId, seatMode?.toSeatMode())
    }

    override fun onRoomMetadataChanged(key: String, value: String) {
        roomObserver.onRoomMetadataChanged(key, value)
    }

    override fun onRoomUserCountChanged(roomId: String, userCount: Int) {
        roomObserver.onRoomUserCountChanged(roomId, userCount)
    }
    override fun onRequestReceived(request: TUIRoomDefine.Request) {
        roomObserver.onRequestReceived(request.toRequest())
    }

    override fun onRequestCancelled(request: TUIRoomDefine.Request, operateUser: TUIRoomDefine.UserInfo) {
        // request and operateUser are converted independently, in argument order.
        roomObserver.onRequestCancelled(request.toRequest(), operateUser.toUserInfo())
    }

    override fun onRequestProcessed(request: TUIRoomDefine.Request, operateUser: TUIRoomDefine.UserInfo) {
        roomObserver.onRequestProcessed(request.toRequest(), operateUser.toUserInfo())
    }
    override fun onUserScreenCaptureStopped(reason: Int) {
        // reason is forwarded as the raw Int the engine gave.
        roomObserver.onUserScreenCaptureStopped(reason)
    }
}
