/*
 * Converts data between the Tencent TUI room, live-list and common SDK types and the app's own
 * RoomDefine, CommonDefine and LiveListManager types, in both directions. It also builds app types
 * from IM group member data and app beans such as apply items, seats and mic events. Data objects
 * are built by creating an empty target and copying fields one by one, and nested enums go through
 * their own converters. Enums are mapped either by constant name in exhaustive when blocks or by
 * integer value through fromInt. Callback adapters wrap one ActionCallback type in the other and
 * convert the error code on each call.
 */
package com.zentetec.trtc.talk.room.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.zentetec.trtc.talk.room.bean.ApplicationRequest
import com.zentetec.trtc.talk.room.bean.ApplyItem
import com.zentetec.trtc.talk.room.bean.ApplyMicEvent
import com.zentetec.trtc.talk.room.bean.InviteOnMicEvent
import com.zentetec.trtc.talk.room.bean.Seat
import com.zentetec.trtc.talk.room.zego.internal.StreamManager

/**
 * Builds a seat request from an app ApplicationRequest. The seq becomes requestId, the user id is
 * turned into text, and name and avatar come from the nested userInfo. The action is always
 * REQUEST_TO_TAKE_SEAT.
 */
fun ApplicationRequest.toApplyRequest(): RoomDefine.Request {
    val request = RoomDefine.Request()
    request.requestId = this.seq
    request.userId = this.userId.toString()
    request.userName = this.userInfo.nickName
    request.avatarUrl = this.userInfo.headImgUrl
    request.requestAction = RoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT
    // The timestamp is the local clock in milliseconds at the moment of conversion, not a time
    // carried by the application, so converting the same application twice gives two different
    // timestamps.
    request.timestamp = System.currentTimeMillis()
    return request
}

/**
 * Maps each TUI audio quality constant to the app constant of the same name. With no else branch
 * the when must name every constant, so a constant added to the source enum stops compilation
 * until it is mapped here.
 */
fun TUIRoomDefine.AudioQuality.toAudioQuality(): RoomDefine.AudioQuality {
    return when (this) {
        TUIRoomDefine.AudioQuality.SPEECH -> RoomDefine.AudioQuality.SPEECH
        TUIRoomDefine.AudioQuality.DEFAULT -> RoomDefine.AudioQuality.DEFAULT
        TUIRoomDefine.AudioQuality.MUSIC -> RoomDefine.AudioQuality.MUSIC
    }
}

/**
 * Only the password is copied into the new options object; toTUIEnterRoomOptions does the same in
 * the other direction.
 */
fun TUIRoomDefine.EnterRoomOptions.toEnterRoomOptions(): RoomDefine.EnterRoomOptions {
    val options = RoomDefine.EnterRoomOptions()
    options.password = this.password
    return options
}

/**
 * Copies nineteen live room fields into the app LiveInfo. seatMode, categoryList, activityStatus
 * and roomInfo are assigned without a converter, so the app class must hold them in the same types
 * as the TUI class. toTUILiveInfo mirrors this field list, so a field added here also needs adding
 * there.
 */
fun TUILiveListManager.LiveInfo.toLiveInfo(): LiveListManager.LiveInfo {
    val liveInfo = LiveListManager.LiveInfo()
    liveInfo.roomId = this.roomId
    liveInfo.name = this.name
    liveInfo.notice = this.notice
    liveInfo.isMessageDisableForAllUser = this.isMessageDisableForAllUser
    liveInfo.isPublicVisible = this.isPublicVisible
    liveInfo.isSeatEnabled = this.isSeatEnabled
    liveInfo.keepOwnerOnSeat = this.keepOwnerOnSeat
    liveInfo.maxSeatCount = this.maxSeatCount
    liveInfo.seatMode = this.seatMode
    liveInfo.coverUrl = this.coverUrl
    liveInfo.backgroundUrl = this.backgroundUrl
    liveInfo.categoryList = this.categoryList
    liveInfo.activityStatus = this.activityStatus
    liveInfo.ownerId = this.ownerId
    liveInfo.ownerName = this.ownerName
    liveInfo.ownerAvatarUrl = this.ownerAvatarUrl
    liveInfo.createTime = this.createTime
    liveInfo.viewCount = this.viewCount
    liveInfo.roomInfo = this.roomInfo
    return liveInfo
}

/**
 * Copies the four login profile fields; toTUILoginUserInfo is the exact reverse.
 */
fun TUIRoomDefine.LoginUserInfo.toLoginUserInfo(): RoomDefine.LoginUserInfo {
    val loginUserInfo = RoomDefine.LoginUserInfo()
    loginUserInfo.userId = this.userId
    loginUserInfo.userName = this.userName
    loginUserInfo.avatarUrl = this.avatarUrl
    loginUserInfo.customInfo = this.customInfo
    return loginUserInfo
}

/**
 * Converts an SDK request. The action goes through toRequestAction, and the timestamp is the one
 * the SDK reported, unlike the bean converters further down, which stamp the current time.
 */
fun TUIRoomDefine.Request.toRequest(): RoomDefine.Request {
    val request = RoomDefine.Request()
    request.requestId = this.requestId
    request.requestAction = this.requestAction.toRequestAction()
    request.userId = this.userId
    request.userName = this.userName
    request.nameCard = this.nameCard
    request.avatarUrl = this.avatarUrl
    request.content = this.content
    request.timestamp = this.timestamp
    return request
}

/**
 * Maps all eight request actions by name. toTUIRequestAction mirrors it constant for constant, so
 * a round trip returns the starting action.
 */
fun TUIRoomDefine.RequestAction.toRequestAction(): RoomDefine.RequestAction {
    return when (this) {
        TUIRoomDefine.RequestAction.INVALID_ACTION -> RoomDefine.RequestAction.INVALID_ACTION
        TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA -> RoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA
        TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE -> RoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE
        TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT -> RoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT
        TUIRoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT -> RoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT
        TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA -> RoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA
        TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE -> RoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE
        TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE -> RoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE
    }
}

/**
 * Converts each element in order into a new list, so the result has the same size and order as the
 * input; an empty input gives an empty list.
 */
fun List<TUIRoomDefine.Request>.toRequestList(): List<RoomDefine.Request> {
    val requestList = mutableListOf<RoomDefine.Request>()
    for (request in this) {
        requestList.add(request.toRequest())
    }
    return requestList
}

/**
 * This pair and the other name-based enum pairs (Role, RoomType, SeatMode, VideoQuality,
 * AudioQuality) match constants by name, so the numeric values of the two enums do not need to
 * agree. The fromInt converters at the end of the file do depend on matching numbers.
 */
fun TUIRoomDefine.ResolutionMode.toResolutionMode(): RoomDefine.ResolutionMode {
    return when (this) {
        TUIRoomDefine.ResolutionMode.LANDSCAPE -> RoomDefine.ResolutionMode.LANDSCAPE
        TUIRoomDefine.ResolutionMode.PORTRAIT -> RoomDefine.ResolutionMode.PORTRAIT
    }
}

fun TUIRoomDefine.Role.toRole(): RoomDefine.Role {
    return when (this) {
        TUIRoomDefine.Role.ROOM_OWNER -> RoomDefine.Role.ROOM_OWNER
        TUIRoomDefine.Role.MANAGER -> RoomDefine.Role.MANAGER
        TUIRoomDefine.Role.GENERAL_USER -> RoomDefine.Role.GENERAL_USER
    }
}

/**
 * Copies the custom message fields. businessId and data pass through unchanged, so their meaning
 * is settled between sender and receiver.
 */
fun TUIRoomDefine.RoomCustomMessage.toRoomCustomMessage(): RoomDefine.RoomCustomMessage {
    val roomCustomMessage = RoomDefine.RoomCustomMessage()
    roomCustomMessage.roomId = this.roomId
    roomCustomMessage.sender = this.sender
    roomCustomMessage.sequence = this.sequence
    roomCustomMessage.timestampInSecond = this.timestampInSecond
    roomCustomMessage.businessId = this.businessId
    roomCustomMessage.data = this.data
    return roomCustomMessage
}

/**
 * Converts the SDK room description. roomType and seatMode go through their enum converters, and
 * the other fields are copied as they are.
 */
fun TUIRoomDefine.RoomInfo.toRoomInfo(): RoomDefine.RoomInfo {
    val roomInfo = RoomDefine.RoomInfo()
    roomInfo.roomId = this.roomId
    roomInfo.ownerId = this.ownerId
    roomInfo.ownerName = this.ownerName
    roomInfo.ownerAvatarUrl = this.ownerAvatarUrl
    roomInfo.roomType = this.roomType.toRoomType()
    // When the SDK name is null, the room id stands in. For example, a room with id "1001" and no
    // name gets the name "1001". toTUIRoomInfo copies the name back with no such fallback, so
    // after a round trip the name holds the id instead of null.
    roomInfo.name = this.name ?: this.roomId
    roomInfo.isCameraDisableForAllUser = this.isCameraDisableForAllUser
    roomInfo.isMicrophoneDisableForAllUser = this.isMicrophoneDisableForAllUser
    roomInfo.isScreenShareDisableForAllUser = this.isScreenShareDisableForAllUser
    roomInfo.isMessageDisableForAllUser = this.isMessageDisableForAllUser
    roomInfo.isSeatEnabled = this.isSeatEnabled
    roomInfo.seatMode = this.seatMode.toSeatMode()
    roomInfo.maxSeatCount = this.maxSeatCount
    roomInfo.keepOwnerOnSeat = this.keepOwnerOnSeat
    roomInfo.createTime = this.createTime
    roomInfo.memberCount = this.memberCount
    roomInfo.password = password
    return roomInfo
}

/**
 * Copies the text message fields. extensionInfo is passed on untouched.
 */
fun TUIRoomDefine.RoomTextMessage.toRoomTextMessage(): RoomDefine.RoomTextMessage {
    val roomTextMessage = RoomDefine.RoomTextMessage()
    roomTextMessage.roomId = this.roomId
    roomTextMessage.sender = this.sender
    roomTextMessage.sequence = this.sequence
    roomTextMessage.timestampInSecond = this.timestampInSecond
    roomTextMessage.textContent = this.textContent
    roomTextMessage.extensionInfo = this.extensionInfo
    return roomTextMessage
}

/**
 * Room type mapping by name, used by toRoomInfo.
 */
fun TUIRoomDefine.RoomType.toRoomType(): RoomDefine.RoomType {
    return when (this) {
        TUIRoomDefine.RoomType.CONFERENCE -> RoomDefine.RoomType.CONFERENCE
        TUIRoomDefine.RoomType.LIVE -> RoomDefine.RoomType.LIVE
    }
}

/**
 * Both enum fields are translated through their converters. fps and bitrate are copied as raw
 * numbers with no range check.
 */
fun TUIRoomDefine.RoomVideoEncoderParams.toRoomVideoEncoderParams(): RoomDefine.RoomVideoEncoderParams {
    val roomVideoEncoderParams = RoomDefine.RoomVideoEncoderParams()
    roomVideoEncoderParams.videoResolution = this.videoResolution.toVideoQuality()
    roomVideoEncoderParams.resolutionMode = this.resolutionMode.toResolutionMode()
    roomVideoEncoderParams.fps = this.fps
    roomVideoEncoderParams.bitrate = this.bitrate
    return roomVideoEncoderParams
}

/**
 * Copies a seat, including its three lock flags. The index is copied unchanged, so seat numbering
 * stays whatever the SDK uses.
 */
fun TUIRoomDefine.SeatInfo.toSeatInfo(): RoomDefine.SeatInfo {
    val seatInfo = RoomDefine.SeatInfo()
    seatInfo.index = this.index
    seatInfo.userId = this.userId
    seatInfo.userName = this.userName
    seatInfo.nameCard = this.nameCard
    seatInfo.avatarUrl = this.avatarUrl
    seatInfo.isLocked = this.isLocked
    seatInfo.isVideoLocked = this.isVideoLocked
    seatInfo.isAudioLocked = this.isAudioLocked
    return seatInfo
}

/**
 * One converted seat for each input seat, in the same order.
 */
fun List<TUIRoomDefine.SeatInfo>.toSeatInfoList(): List<RoomDefine.SeatInfo> {
    val seatInfoList = mutableListOf<RoomDefine.SeatInfo>()
    for (seat in this) {
        seatInfoList.add(seat.toSeatInfo())
    }
    return seatInfoList
}

/**
 * Copies the three lock switches exactly as given.
 */
fun TUIRoomDefine.SeatLockParams.toSeatLockParams(): RoomDefine.SeatLockParams {
    val seatLockParams = RoomDefine.SeatLockParams()
    seatLockParams.lockSeat = this.lockSeat
    seatLockParams.lockVideo = this.lockVideo
    seatLockParams.lockAudio = this.lockAudio
    return seatLockParams
}

/**
 * Seat mode mapping by name, used by toRoomInfo.
 */
fun TUIRoomDefine.SeatMode.toSeatMode(): RoomDefine.SeatMode {
    return when (this) {
        TUIRoomDefine.SeatMode.FREE_TO_TAKE -> RoomDefine.SeatMode.FREE_TO_TAKE
        TUIRoomDefine.SeatMode.APPLY_TO_TAKE -> RoomDefine.SeatMode.APPLY_TO_TAKE
    }
}

/**
 * Reverse of toAudioQuality, with the same exhaustive name-based rule.
 */
fun RoomDefine.AudioQuality.toTUIAudioQuality(): TUIRoomDefine.AudioQuality {
    return when (this) {
        RoomDefine.AudioQuality.SPEECH -> TUIRoomDefine.AudioQuality.SPEECH
        RoomDefine.AudioQuality.DEFAULT -> TUIRoomDefine.AudioQuality.DEFAULT
        RoomDefine.AudioQuality.MUSIC -> TUIRoomDefine.AudioQuality.MUSIC
    }
}

/**
 * Reverse of toEnterRoomOptions; only the password is carried.
 */
fun RoomDefine.EnterRoomOptions.toTUIEnterRoomOptions(): TUIRoomDefine.EnterRoomOptions {
    val options = TUIRoomDefine.EnterRoomOptions()
    options.password = this.password
    return options
}

/**
 * Mirror of toLiveInfo. It copies the same nineteen fields in the same order, with the same four
 * fields assigned directly.
 */
fun LiveListManager.LiveInfo.toTUILiveInfo(): TUILiveListManager.LiveInfo {
    val liveInfo = TUILiveListManager.LiveInfo()
    liveInfo.roomId = this.roomId
    liveInfo.name = this.name
    liveInfo.notice = this.notice
    liveInfo.isMessageDisableForAllUser = this.isMessageDisableForAllUser
    liveInfo.isPublicVisible = this.isPublicVisible
    liveInfo.isSeatEnabled = this.isSeatEnabled
    liveInfo.keepOwnerOnSeat = this.keepOwnerOnSeat
    liveInfo.maxSeatCount = this.maxSeatCount
    liveInfo.seatMode = this.seatMode
    liveInfo.coverUrl = this.coverUrl
    liveInfo.backgroundUrl = this.backgroundUrl
    liveInfo.categoryList = this.categoryList
    liveInfo.activityStatus = this.activityStatus
    liveInfo.ownerId = this.ownerId
    liveInfo.ownerName = this.ownerName
    liveInfo.ownerAvatarUrl = this.ownerAvatarUrl
    liveInfo.createTime = this.createTime
    liveInfo.viewCount = this.viewCount
    liveInfo.roomInfo = this.roomInfo
    return liveInfo
}

/**
 * Reverse of toLoginUserInfo.
 */
fun RoomDefine.LoginUserInfo.toTUILoginUserInfo(): TUIRoomDefine.LoginUserInfo {
    val loginUserInfo = TUIRoomDefine.LoginUserInfo()
    loginUserInfo.userId = this.userId
    loginUserInfo.userName = this.userName
    loginUserInfo.avatarUrl = this.avatarUrl
    loginUserInfo.customInfo = this.customInfo
    return loginUserInfo
}

/**
 * Reverse of toRequest. The action is mapped back by name, and the stored timestamp is passed
 * through.
 */
fun RoomDefine.Request.toTUIRequest(): TUIRoomDefine.Request {
    val request = TUIRoomDefine.Request()
    request.requestId = this.requestId
    request.requestAction = this.requestAction.toTUIRequestAction()
    request.userId = this.userId
    request.userName = this.userName
    request.nameCard = this.nameCard
    request.avatarUrl = this.avatarUrl
    request.content = this.content
    request.timestamp = this.timestamp
    return request
}

/**
 * Reverse of toRequestAction; all eight constants are listed, so no else branch is needed.
 */
fun RoomDefine.RequestAction.toTUIRequestAction(): TUIRoomDefine.RequestAction {
    return when (this) {
        RoomDefine.RequestAction.INVALID_ACTION -> TUIRoomDefine.RequestAction.INVALID_ACTION
        RoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA -> TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA
        RoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE -> TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE
        RoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT -> TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT
        RoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT -> TUIRoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT
        RoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA -> TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA
        RoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE -> TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE
        RoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE -> TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE
    }
}

/**
 * Converts each app request in order into a new TUI list.
 */
fun List<RoomDefine.Request>.toTUIRequestList(): List<TUIRoomDefine.Request> {
    val requestList = mutableListOf<TUIRoomDefine.Request>()
    for (request in this) {
        requestList.add(request.toTUIRequest())
    }
    return requestList
}

/**
 * Reverse of toResolutionMode, used by toTUIRoomVideoEncoderParams.
 */
fun RoomDefine.ResolutionMode.toTUIResolutionMode(): TUIRoomDefine.ResolutionMode {
    return when (this) {
        RoomDefine.ResolutionMode.LANDSCAPE -> TUIRoomDefine.ResolutionMode.LANDSCAPE
        RoomDefine.ResolutionMode.PORTRAIT -> TUIRoomDefine.ResolutionMode.PORTRAIT
    }
}

/**
 * Role mapping by name, used by toTUIUserInfo.
 */
fun RoomDefine.Role.toTUIRole(): TUIRoomDefine.Role {
    return when (this) {
        RoomDefine.Role.ROOM_OWNER -> TUIRoomDefine.Role.ROOM_OWNER
        RoomDefine.Role.MANAGER -> TUIRoomDefine.Role.MANAGER
        RoomDefine.Role.GENERAL_USER -> TUIRoomDefine.Role.GENERAL_USER
    }
}

/**
 * Reverse of toRoomCustomMessage; businessId and data pass through unchanged.
 */
fun RoomDefine.RoomCustomMessage.toTUIRoomCustomMessage(): TUIRoomDefine.RoomCustomMessage {
    val roomCustomMessage = TUIRoomDefine.RoomCustomMessage()
    roomCustomMessage.roomId = this.roomId
    roomCustomMessage.sender = this.sender
    roomCustomMessage.sequence = this.sequence
    roomCustomMessage.timestampInSecond = this.timestampInSecond
    roomCustomMessage.businessId = this.businessId
    roomCustomMessage.data = this.data
    return roomCustomMessage
}

/**
 * Reverse of toRoomInfo. The name is copied as is, with no fallback to the room id.
 */
fun RoomDefine.RoomInfo.toTUIRoomInfo(): TUIRoomDefine.RoomInfo {
    val roomInfo = TUIRoomDefine.RoomInfo()
    roomInfo.roomId = this.roomId
    roomInfo.ownerId = this.ownerId
    roomInfo.ownerName = this.ownerName
    roomInfo.ownerAvatarUrl = this.ownerAvatarUrl
    roomInfo.roomType = this.roomType.toTUIRoomType()
    roomInfo.name = this.name
    roomInfo.isCameraDisableForAllUser = this.isCameraDisableForAllUser
    roomInfo.isMicrophoneDisableForAllUser = this.isMicrophoneDisableForAllUser
    roomInfo.isScreenShareDisableForAllUser = this.isScreenShareDisableForAllUser
    roomInfo.isMessageDisableForAllUser = this.isMessageDisableForAllUser
    roomInfo.isSeatEnabled = this.isSeatEnabled
    roomInfo.seatMode = this.seatMode.toTUISeatMode()
    roomInfo.maxSeatCount = this.maxSeatCount
    roomInfo.keepOwnerOnSeat = this.keepOwnerOnSeat
    roomInfo.createTime = this.createTime
    roomInfo.memberCount = this.memberCount
    roomInfo.password = this.password
    return roomInfo
}

/**
 * Reverse of toRoomTextMessage.
 */
fun RoomDefine.RoomTextMessage.toTUIRoomTextMessage(): TUIRoomDefine.RoomTextMessage {
    val roomTextMessage = TUIRoomDefine.RoomTextMessage()
    roomTextMessage.roomId = this.roomId
    roomTextMessage.sender = this.sender
    roomTextMessage.sequence = this.sequence
    roomTextMessage.timestampInSecond = this.timestampInSecond
    roomTextMessage.textContent = this.textContent
    roomTextMessage.extensionInfo = this.extensionInfo
    return roomTextMessage
}

/**
 * Room type mapping by name, used by toTUIRoomInfo.
 */
fun RoomDefine.RoomType.toTUIRoomType(): TUIRoomDefine.RoomType {
    return when (this) {
        RoomDefine.RoomType.CONFERENCE -> TUIRoomDefine.RoomType.CONFERENCE
        RoomDefine.RoomType.LIVE -> TUIRoomDefine.RoomType.LIVE
    }
}

/**
 * Reverse of toRoomVideoEncoderParams. Quality and orientation go through their converters, while
 * fps and bitrate are copied as numbers.
 */
fun RoomDefine.RoomVideoEncoderParams.toTUIRoomVideoEncoderParams(): TUIRoomDefine.RoomVideoEncoderParams {
    val roomVideoEncoderParams = TUIRoomDefine.RoomVideoEncoderParams()
    roomVideoEncoderParams.videoResolution = this.videoResolution.toTUIVideoQuality()
    roomVideoEncoderParams.resolutionMode = this.resolutionMode.toTUIResolutionMode()
    roomVideoEncoderParams.fps = this.fps
    roomVideoEncoderParams.bitrate = this.bitrate
    return roomVideoEncoderParams
}

/**
 * Reverse of toSeatInfo, copying the same eight fields.
 */
fun RoomDefine.SeatInfo.toTUISeatInfo(): TUIRoomDefine.SeatInfo {
    val seatInfo = TUIRoomDefine.SeatInfo()
    seatInfo.index = this.index
    seatInfo.userId = this.userId
    seatInfo.userName = this.userName
    seatInfo.nameCard = this.nameCard
    seatInfo.avatarUrl = this.avatarUrl
    seatInfo.isLocked = this.isLocked
    seatInfo.isVideoLocked = this.isVideoLocked
    seatInfo.isAudioLocked = this.isAudioLocked
    return seatInfo
}

/**
 * One TUI seat for each app seat, in the same order.
 */
fun List<RoomDefine.SeatInfo>.toTUISeatInfoList(): List<TUIRoomDefine.SeatInfo> {
    val seatInfoList = mutableListOf<TUIRoomDefine.SeatInfo>()
    for (seat in this) {
        seatInfoList.add(seat.toTUISeatInfo())
    }
    return seatInfoList
}

/**
 * Reverse of toSeatLockParams.
 */
fun RoomDefine.SeatLockParams.toTUISeatLockParams(): TUIRoomDefine.SeatLockParams {
    val seatLockParams = TUIRoomDefine.SeatLockParams()
    seatLockParams.lockSeat = this.lockSeat
    seatLockParams.lockVideo = this.lockVideo
    seatLockParams.lockAudio = this.lockAudio
    return seatLockParams
}

/**
 * Seat mode mapping by name, used by toTUIRoomInfo.
 */
fun RoomDefine.SeatMode.toTUISeatMode(): TUIRoomDefine.SeatMode {
    return when (this) {
        RoomDefine.SeatMode.FREE_TO_TAKE -> TUIRoomDefine.SeatMode.FREE_TO_TAKE
        RoomDefine.SeatMode.APPLY_TO_TAKE -> TUIRoomDefine.SeatMode.APPLY_TO_TAKE
    }
}

/**
 * Converts an app user into a TUI user. The role goes through toTUIRole, and the three stream
 * flags, the mute flag and roomCustomInfo are copied as they are.
 */
fun RoomDefine.UserInfo.toTUIUserInfo(): TUIRoomDefine.UserInfo {
    val userInfo = TUIRoomDefine.UserInfo()
    userInfo.userId = this.userId
    userInfo.userName = this.userName
    userInfo.nameCard = this.nameCard
    userInfo.avatarUrl = this.avatarUrl
    userInfo.userRole = this.userRole.toTUIRole()
    userInfo.hasAudioStream = this.hasAudioStream
    userInfo.hasVideoStream = this.hasVideoStream
    userInfo.hasScreenStream = this.hasScreenStream
    userInfo.isMessageDisabled = this.isMessageDisabled
    userInfo.roomCustomInfo = this.roomCustomInfo
    return userInfo
}

/**
 * Converts each app user in order into a new list.
 */
fun List<RoomDefine.UserInfo>.toTUIUserInfoList(): List<TUIRoomDefine.UserInfo> {
    val userInfoList = mutableListOf<TUIRoomDefine.UserInfo>()
    for (userInfo in this) {
        userInfoList.add(userInfo.toTUIUserInfo())
    }
    return userInfoList
}

/**
 * Copies only keyword and cursor. A cursor read from a UserSearchResult can be handed back here
 * unchanged to ask for the next page.
 */
fun RoomDefine.UserSearchParam.toTUIUserSearchParam(): TUIRoomDefine.UserSearchParam {
    val userSearchParam = TUIRoomDefine.UserSearchParam()
    userSearchParam.keyword = this.keyword
    userSearchParam.cursor = this.cursor
    return userSearchParam
}

/**
 * Copies user id and volume with no scaling.
 */
fun RoomDefine.UserVoiceVolume.toTUIUserVoiceVolume(): TUIRoomDefine.UserVoiceVolume {
    val userVoiceVolume = TUIRoomDefine.UserVoiceVolume()
    userVoiceVolume.userId = this.userId
    userVoiceVolume.volume = this.volume
    return userVoiceVolume
}

/**
 * All four resolution constants are mapped by name.
 */
fun RoomDefine.VideoQuality.toTUIVideoQuality(): TUIRoomDefine.VideoQuality {
    return when (this) {
        RoomDefine.VideoQuality.Q_360P -> TUIRoomDefine.VideoQuality.Q_360P
        RoomDefine.VideoQuality.Q_540P -> TUIRoomDefine.VideoQuality.Q_540P
        RoomDefine.VideoQuality.Q_720P -> TUIRoomDefine.VideoQuality.Q_720P
        RoomDefine.VideoQuality.Q_1080P -> TUIRoomDefine.VideoQuality.Q_1080P
    }
}

/**
 * Reverse of toTUIUserInfo; the role goes through toRole.
 */
fun TUIRoomDefine.UserInfo.toUserInfo(): RoomDefine.UserInfo {
    val userInfo = RoomDefine.UserInfo()
    userInfo.userId = this.userId
    userInfo.userName = this.userName
    userInfo.nameCard = this.nameCard
    userInfo.avatarUrl = this.avatarUrl
    userInfo.userRole = this.userRole.toRole()
    userInfo.hasAudioStream = this.hasAudioStream
    userInfo.hasVideoStream = this.hasVideoStream
    userInfo.hasScreenStream = this.hasScreenStream
    userInfo.isMessageDisabled = this.isMessageDisabled
    userInfo.roomCustomInfo = this.roomCustomInfo
    return userInfo
}

/**
 * Converts each TUI user in order; used by toUserListResult and toUserSearchResult.
 */
fun List<TUIRoomDefine.UserInfo>.toUserInfoList(): List<RoomDefine.UserInfo> {
    val userInfoList = mutableListOf<RoomDefine.UserInfo>()
    for (userInfo in this) {
        userInfoList.add(userInfo.toUserInfo())
    }
    return userInfoList
}

/**
 * Converts the user list and carries nextSequence over unchanged for paging.
 */
fun TUIRoomDefine.UserListResult.toUserListResult(): RoomDefine.UserListResult {
    val userListResult = RoomDefine.UserListResult()
    userListResult.userInfoList = this.userInfoList.toUserInfoList()
    userListResult.nextSequence = this.nextSequence
    return userListResult
}

/**
 * Reverse of toTUIUserSearchParam.
 */
fun TUIRoomDefine.UserSearchParam.toUserSearchParam(): RoomDefine.UserSearchParam {
    val userSearchParam = RoomDefine.UserSearchParam()
    userSearchParam.keyword = this.keyword
    userSearchParam.cursor = this.cursor
    return userSearchParam
}

fun TUIRoomDefine.UserSearchResult.toUserSearchResult(): RoomDefine.UserSearchResult {
    val userSearchResult = RoomDefine.UserSearchResult()
    userSearchResult.cursor = this.cursor
    // The ?. operator keeps a null user list null instead of converting it; a non-null empty list
    // becomes an empty list.
    userSearchResult.userInfoList = this.userInfoList?.toUserInfoList()
    return userSearchResult
}

/**
 * Reverse of toTUIUserVoiceVolume.
 */
fun TUIRoomDefine.UserVoiceVolume.toUserVoiceVolume(): RoomDefine.UserVoiceVolume {
    val userVoiceVolume = RoomDefine.UserVoiceVolume()
    userVoiceVolume.userId = this.userId
    userVoiceVolume.volume = this.volume
    return userVoiceVolume
}

/**
 * Reverse of toTUIVideoQuality, used by toRoomVideoEncoderParams.
 */
fun TUIRoomDefine.VideoQuality.toVideoQuality(): RoomDefine.VideoQuality {
    return when (this) {
        TUIRoomDefine.VideoQuality.Q_360P -> RoomDefine.VideoQuality.Q_360P
        TUIRoomDefine.VideoQuality.Q_540P -> RoomDefine.VideoQuality.Q_540P
        TUIRoomDefine.VideoQuality.Q_720P -> RoomDefine.VideoQuality.Q_720P
        TUIRoomDefine.VideoQuality.Q_1080P -> RoomDefine.VideoQuality.Q_1080P
    }
}

/**
 * Despite its name, this converts from the TUI type into CommonDefine. The quality goes through
 * toTuiNetworkQuality by integer value, and loss and delay numbers are copied unchanged.
 */
fun TUICommonDefine.NetworkInfo.toTuiNetworkInfo(): CommonDefine.NetworkInfo {
    val networkInfo = CommonDefine.NetworkInfo()
    networkInfo.userId = this.userId
    networkInfo.quality = this.quality.toTuiNetworkQuality()
    networkInfo.upLoss = this.upLoss
    networkInfo.downLoss = this.downLoss
    networkInfo.delay = this.delay
    return networkInfo
}

/**
 * Builds a user list page from an IM group member result. Each member goes through the
 * V2TIMGroupMemberFullInfo converter below, which also fills in role, mute state and audio flag.
 * nextSeq becomes nextSequence, the cursor for the following page.
 */
fun V2TIMGroupMemberInfoResult.toUserListResult(): RoomDefine.UserListResult {
    val userListResult = RoomDefine.UserListResult()
    userListResult.userInfoList = this.memberInfoList.map { it.toUserInfo() }
    userListResult.nextSequence = this.nextSeq
    return userListResult
}

/**
 * Turns an app apply item into a seat request. No requestId is assigned here, content is set to an
 * empty string, and the timestamp is the local time at conversion.
 */
fun ApplyItem.toRequest(): RoomDefine.Request {
    val request = RoomDefine.Request()
    request.userId = userId.toString()
    request.userName = nickName
    request.avatarUrl = headImgUrl
    request.content = ""
    request.requestAction = RoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT
    request.timestamp = System.currentTimeMillis()

    return request
}

/**
 * Copies a seat bean into the app SeatInfo, using the same eight fields as the SDK seat converter.
 */
fun Seat.toSeatInfo(): RoomDefine.SeatInfo {
    val seatInfo = RoomDefine.SeatInfo()
    seatInfo.index = index
    seatInfo.userId = userId
    seatInfo.userName = userName
    seatInfo.nameCard = nameCard
    seatInfo.avatarUrl = avatarUrl
    seatInfo.isLocked = isLocked
    seatInfo.isVideoLocked = isVideoLocked
    seatInfo.isAudioLocked = isAudioLocked

    return seatInfo
}

fun V2TIMGroupMemberFullInfo.toUserInfo(): RoomDefine.UserInfo {
    val userInfo = RoomDefine.UserInfo()
    userInfo.userId = userID
    userInfo.userName = nickName
    userInfo.avatarUrl = faceUrl
    // Maps IM member roles: admin becomes MANAGER, owner becomes ROOM_OWNER, and member or any
    // other value becomes GENERAL_USER.
    userInfo.userRole = when (role) {
        V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN -> RoomDefine.Role.MANAGER
        V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER -> RoomDefine.Role.ROOM_OWNER
        V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER -> RoomDefine.Role.GENERAL_USER
        else -> RoomDefine.Role.GENERAL_USER
    }
    // Any positive muteUntil counts as muted, with no comparison against the current time. A value
    // of 0 leaves messaging enabled.
    userInfo.isMessageDisabled = muteUntil > 0
    // The audio flag is whatever StreamManager.contains reports for this user id at conversion
    // time. The returned object does not change later when streams start or stop.
    userInfo.hasAudioStream = StreamManager.contains(userID)

    return userInfo
}

/**
 * Basic member info supplies only id, nickname and face URL, so role, mute and stream flags keep
 * the RoomDefine.UserInfo defaults.
 */
fun V2TIMGroupMemberInfo.toUserInfo(): RoomDefine.UserInfo {
    val userInfo = RoomDefine.UserInfo()
    userInfo.userId = userID
    userInfo.userName = nickName
    userInfo.avatarUrl = faceUrl
    return userInfo
}

/**
 * Only the user id and seq are read from the event. Name and avatar are set to empty strings, so
 * anything that shows this request gets no profile data from it.
 */
fun ApplyMicEvent.toRequest(): RoomDefine.Request {
    val request = RoomDefine.Request()
    request.userId = userId.toString()
    request.requestId = seq
    request.userName = ""
    request.avatarUrl = ""
    request.requestAction = RoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT
    request.timestamp = System.currentTimeMillis()

    return request
}

fun InviteOnMicEvent.toRequest(): RoomDefine.Request {
    val request = RoomDefine.Request()
    // The request's user is the inviter, with the event's nickName and avatar.
    // REQUEST_REMOTE_USER_ON_SEAT marks it as an invitation rather than an application to take a
    // seat.
    request.userId = invitor.toString()
    request.requestId = seq
    request.userName = nickName
    request.avatarUrl = avatar
    request.requestAction = RoomDefine.RequestAction.REQUEST_REMOTE_USER_ON_SEAT
    request.timestamp = System.currentTimeMillis()

    return request
}

/**
 * Uses the same role and mute rules as the group member converter, applied to ApplyItem.role and
 * muteUntil. The numeric user id is turned into text both for the field and for the StreamManager
 * lookup.
 */
fun ApplyItem.toUserInfo(): RoomDefine.UserInfo {
    val userInfo = RoomDefine.UserInfo()
    userInfo.userId = userId.toString()
    userInfo.userName = nickName
    userInfo.avatarUrl = headImgUrl
    userInfo.userRole = when (role) {
        V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN -> RoomDefine.Role.MANAGER
        V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER -> RoomDefine.Role.ROOM_OWNER
        V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER -> RoomDefine.Role.GENERAL_USER
        else -> RoomDefine.Role.GENERAL_USER
    }
    userInfo.isMessageDisabled = muteUntil > 0
    userInfo.hasAudioStream = StreamManager.contains(userId.toString())

    return userInfo
}

/**
 * Wraps a TUI callback so it can be passed where an app callback is expected. onSuccess is
 * forwarded directly.
 */
fun TUIRoomDefine.ActionCallback.toActionCallback(): RoomDefine.ActionCallback {
    return object : RoomDefine.ActionCallback {
        override fun onError(error: CommonDefine.Error, message: String) {
            // this@toActionCallback refers to the wrapped TUI callback, not the anonymous object;
            // the app error code is translated back with toTUIError before forwarding.
            this@toActionCallback.onError(error.toTUIError(), message)
        }

        override fun onSuccess() {
            this@toActionCallback.onSuccess()
        }

    }
}

fun TUIRoomDefine.ChangeReason.toChangeReason(): RoomDefine.ChangeReason {
    // Converts by integer value: it reads value and looks it up with fromInt. The two enums must
    // therefore give matching constants the same number, and the result for an unmatched number
    // depends on fromInt.
    return RoomDefine.ChangeReason.fromInt(this.value)
}

fun TUICommonDefine.Error.toCommonError(): CommonDefine.Error {
    // Integer-based error conversion, used by toTUIActionCallback when forwarding errors into app
    // callbacks.
    return CommonDefine.Error.fromInt(this.value)
}

fun TUIRoomDefine.KickedOutOfRoomReason.toKickedOutOfRoomReason(): RoomDefine.KickedOutOfRoomReason {
    // Kick reason is converted by integer value, with the same matching-number rule.
    return RoomDefine.KickedOutOfRoomReason.fromInt(this.value)
}

fun TUILiveListManager.LiveModifyFlag.toLiveModifyFlag(): LiveListManager.LiveModifyFlag {
    // Modify flag is converted by integer value, so the two flag enums must use the same numbers.
    return LiveListManager.LiveModifyFlag.fromInt(this.value)
}

fun TUIRoomDefine.RoomDismissedReason.toRoomDismissedReason(): RoomDefine.RoomDismissedReason {
    // Dismiss reason is converted by integer value.
    return RoomDefine.RoomDismissedReason.fromInt(this.value)
}

fun TUICommonDefine.Error.toRoomError(): CommonDefine.Error {
    // Performs the same conversion as toCommonError, through CommonDefine.Error.fromInt on the
    // same value.
    return CommonDefine.Error.fromInt(this.value)
}

/**
 * Reverse adapter: it wraps an app callback for TUI APIs and converts each TUI error code with
 * toCommonError before forwarding it.
 */
fun RoomDefine.ActionCallback.toTUIActionCallback(): TUIRoomDefine.ActionCallback {
    return object : TUIRoomDefine.ActionCallback {
        override fun onError(error: TUICommonDefine.Error, message: String) {
            this@toTUIActionCallback.onError(error.toCommonError(), message)
        }

        override fun onSuccess() {
            this@toTUIActionCallback.onSuccess()
        }
    }
}

fun RoomDefine.ChangeReason.toTUIChangeReason(): TUIRoomDefine.ChangeReason {
    // Reverse of toChangeReason, by integer value.
    return TUIRoomDefine.ChangeReason.fromInt(this.value)
}

fun CommonDefine.Error.toTUIError(): TUICommonDefine.Error {
    // Used by toActionCallback to hand app error codes back to TUI callbacks.
    return TUICommonDefine.Error.fromInt(this.value)
}

fun LiveListManager.LiveModifyFlag.toTUILiveModifyFlag(): TUILiveListManager.LiveModifyFlag {
    // Reverse of toLiveModifyFlag, by integer value.
    return TUILiveListManager.LiveModifyFlag.fromInt(this.value)
}

fun RoomDefine.UserInfoModifyFlag.toTUIUserInfoModifyFlag(): TUIRoomDefine.UserInfoModifyFlag {
    // User info modify flag is converted by integer value into the TUI enum.
    return TUIRoomDefine.UserInfoModifyFlag.fromInt(this.value)
}

fun TUICommonDefine.NetworkQuality.toTuiNetworkQuality(): CommonDefine.NetworkQuality {
    // Used by toTuiNetworkInfo. Despite the name, the result is the CommonDefine quality.
    return CommonDefine.NetworkQuality.fromInt(this.value)
}

fun TUIRoomDefine.UserInfoModifyFlag.toUserInfoModifyFlag(): RoomDefine.UserInfoModifyFlag {
    // Reverse of toTUIUserInfoModifyFlag, by integer value.
    return RoomDefine.UserInfoModifyFlag.fromInt(this.value)
}
