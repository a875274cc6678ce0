/*
 * Defines the app-level room event listener: every method is open with an empty body, so a
 * subclass overrides only the events it cares about and the rest are silently ignored.
 * RoomObserverWrapper holds one instance and calls it from the engine's observer after converting
 * engine types into RoomDefine and CommonDefine types.
 */
package com.zentetec.trtc.talk.room.common

open class RoomObserver {

    /**
     * The three lists arrive as separate conversions of the engine's three lists, each keeping its
     * length and order.
     */
    open fun onSeatListChanged(
        seatList: List<RoomDefine.SeatInfo>,
        seatedList: List<RoomDefine.SeatInfo>,
        leftList: List<RoomDefine.SeatInfo>
    ) {
    }

    open fun onUserInfoChanged(
        userInfo: RoomDefine.UserInfo,
        modifyFlag: List<RoomDefine.UserInfoModifyFlag>
    ) {
    }

    open fun onUserNetworkQualityChanged(networkMap: Map<String, CommonDefine.NetworkInfo>) {
    }

    /**
     * The map is the same mutable object the engine handed to RoomObserverWrapper, not a copy, so
     * writing to it changes the engine's map.
     */
    open fun onUserVoiceVolumeChanged(volumeMap: MutableMap<String, Int>) {
    }

    open fun onAllUserMicrophoneDisableChanged(roomId: String?, disable: Boolean) {
    }

    open fun onAllUserCameraDisableChanged(roomId: String?, disable: Boolean) {
    }

    /**
     * errorCode has already been passed through toRoomError() by the wrapper.
     */
    open fun onError(errorCode: CommonDefine.Error, message: String?) {
    }

    open fun onKickedOffLine(message: String) {
    }

    open fun onKickedOffSeat(seatIndex: Int, operateUser: RoomDefine.UserInfo) {
    }

    /**
     * reason is null whenever the engine's reason was null.
     */
    open fun onKickedOutOfRoom(
        roomId: String?,
        reason: RoomDefine.KickedOutOfRoomReason?,
        message: String?
    ) {
    }

    open fun onRemoteUserEnterRoom(roomId: String, userInfo: RoomDefine.UserInfo) {
    }

    open fun onRemoteUserLeaveRoom(roomId: String, userInfo: RoomDefine.UserInfo) {
    }

    open fun onRequestCancelled(request: RoomDefine.Request, operateUser: RoomDefine.UserInfo) {
    }

    open fun onRequestProcessed(request: RoomDefine.Request, operateUser: RoomDefine.UserInfo) {
    }

    open fun onRequestReceived(request: RoomDefine.Request) {
    }

    open fun onRoomDismissed(roomId: String?, reason: RoomDefine.RoomDismissedReason?) {
    }

    open fun onRoomMetadataChanged(key: String, value: String) {
    }

    open fun onRoomNameChanged(roomId: String?, roomName: String?) {
    }

    open fun onRoomSeatModeChanged(roomId: String?, mode: RoomDefine.SeatMode?) {
    }

    open fun onRoomUserCountChanged(roomId: String, userCount: Int) {
    }

    open fun onScreenShareForAllUserDisableChanged(roomId: String?, disable: Boolean) {
    }

    open fun onSendMessageForAllUserDisableChanged(roomId: String?, disable: Boolean) {
    }

    open fun onSendMessageForUserDisableChanged(roomId: String, userId: String, disable: Boolean) {
    }

    open fun onUserAudioStateChanged(userId: String, hasAudio: Boolean, reason: RoomDefine.ChangeReason) {
    }

    /**
     * reason is the engine's raw Int, forwarded unchanged.
     */
    open fun onUserScreenCaptureStopped(reason: Int) {
    }

    open fun onUserSigExpired() {
    }

    open fun onUserVideoStateChanged(
        userId: String,
        streamType: RoomDefine.VideoStreamType,
        hasVideo: Boolean,
        reason: RoomDefine.ChangeReason
    ) {
    }
}
