package com.zentetec.trtc.talk.room.zego.roomengine

import android.content.Context
import android.widget.VideoView

import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.common.RoomObserver
import com.zy.gamlib.base.constant.getCurrentUserExt

/**
 * Contract for a room engine: login, room lifecycle, seats, devices, user management and media.
 * Nearly every operation is asynchronous and reports through a nullable callback, so passing null
 * means the result is silently dropped. Parameters are nullable throughout, so each implementation
 * decides how to treat a missing id, type or quality.
 */
abstract class RoomEngine {
    /**
     * Returned as Any? so this contract does not depend on a specific SDK type; callers must cast
     * the result to the concrete object the implementation exposes and handle null.
     */
    abstract fun getTRTCCloud(): Any?
    abstract fun getMediaDeviceManager(): Any?
    abstract fun getLiveConnectionManager(): Any?
    abstract fun getLiveBattleManager(): Any?

    /**
     * 登录房间引擎
     * @param context 应用上下文
     * @param appId 应用ID
     * @param userId 用户ID
     * @param token 验证Token
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun login(context: Context, appId: Long, userId: String?, token: String?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 登出房间引擎
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun logout(callback: RoomDefine.ActionCallback?)
    
    /**
     * 设置用户昵称和头像
     * @param userName 用户名称
     * @param avatarUrl 用户头像
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun setSelfInfo(userName: String?, avatarUrl: String?, callback: RoomDefine.ActionCallback?)
    /**
     * 设置用户昵称和头像
     * @param userInfo 用户信息
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    fun setSelfInfo(userInfo: RoomDefine.LoginUserInfo?, callback: RoomDefine.ActionCallback?) {
        // This non-abstract overload ignores the receiver and always forwards to the shared
        // ZegoRoomEngineImpl instance, so calling it on any other RoomEngine subclass still
        // updates the shared engine, not `this`. A subclass cannot redirect it by overriding the
        // abstract (userName, avatarUrl) overload; the routing lives here.
        ZegoRoomEngineImpl.sharedInstanceInternal().setSelfInfo(userInfo?.userName, userInfo?.avatarUrl, callback)
    }

    /**
     * 由当前登录用户的资料生成登录用户信息
     */
    fun getSelfInfo(): RoomDefine.LoginUserInfo {
        // The result reflects the globally logged-in user at call time, not the user passed to
        // login(). If the two differ, this returns the app-level profile. Each call reads
        // getCurrentUserExt() afresh, so a profile change shows up on the next call without any
        // caching here.
        val currentUserExt = getCurrentUserExt()
        // A new LoginUserInfo is built on every call, so callers may modify the returned object
        // without affecting later calls or any state held by the engine.
        val info = RoomDefine.LoginUserInfo()
        // Only userId, userName and avatarUrl are filled in. Any other LoginUserInfo field keeps
        // its default, so code that needs more than these three must set them itself before
        // passing the object on.
        info.userId = currentUserExt.userId
        // nickname maps to userName and avatar maps to avatarUrl. Keep this mapping aligned with
        // setSelfInfo(userName, avatarUrl), so that feeding getSelfInfo() back into
        // setSelfInfo(userInfo, ...) republishes the same name and picture.
        info.userName = currentUserExt.nickname
        info.avatarUrl = currentUserExt.avatar
        return info
    }
    /**
     * 创建房间
     * @param roomInfo 房间信息
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun createRoom(roomInfo: RoomDefine.RoomInfo?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 销毁房间
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun destroyRoom(callback: RoomDefine.ActionCallback?)
    
    /**
     * 进入房间
     * @param roomId 房间ID
     * @param callback 回调 @see[RoomDefine.GetRoomInfoCallback]
     */
    abstract fun enterRoom(roomId: String?, callback: RoomDefine.GetRoomInfoCallback?)
    
    /**
     * 进入房间
     * @param roomId 房间ID
     * @param roomType 要进入的房间类型
     * @param callback 回调 @see[RoomDefine.GetRoomInfoCallback]
     */
    abstract fun enterRoom(roomId: String?, roomType: RoomDefine.RoomType?, callback: RoomDefine.GetRoomInfoCallback?)
    
    /**
     * 进入房间
     * @param roomId 房间ID
     * @param roomType 要进入的房间类型
     * @param options 附加选项
     * @param callback 回调 @see[RoomDefine.GetRoomInfoCallback]
     */
    abstract fun enterRoom(roomId: String?, roomType: RoomDefine.RoomType?, options: RoomDefine.EnterRoomOptions?, callback: RoomDefine.GetRoomInfoCallback?)
    
    /**
     * 开启本地摄像头视频采集和编码并推流至本地所在房间
     * @param quality 视频分辨率
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun openLocalCamera(userExt: Boolean, quality: RoomDefine.VideoQuality?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 关闭本地摄像头视频采集和编码推流
     */
    abstract fun closeLocalCamera()
    
    /**
     * 开启本地麦克风采集压缩并上行至本地所在房间
     * @param quality 音质
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun openLocalMicrophone(quality: RoomDefine.AudioQuality?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 关闭本地麦克风采集和上传
     */
    abstract fun closeLocalMicrophone()
    
    /**
     * 静音本地麦克风
     */
    abstract fun muteLocalAudio()
    
    /**
     * 开启本地麦克风采集并上传
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun unmuteLocalAudio(callback: RoomDefine.ActionCallback?)
    
    /**
     * 设置本地画面渲染 View
     * @param view 用于显示本地或远端视频画面的 View
     */
    abstract fun setLocalVideoView(view: VideoView?)
    /**
     * 开始播放远端视频画面
     * @param userId 用户ID
     * @param streamType 视频类型
     * @param callback 回调 @see[RoomDefine.PlayCallback]
     */
    abstract fun startPlayRemoteVideo(userId: String?, streamType: RoomDefine.VideoStreamType?, callback: RoomDefine.PlayCallback?)
    
    /**
     * 停止播放远端视频画面
     * @param userId 用户ID
     * @param streamType 视频类型
     */
    abstract fun stopPlayRemoteVideo(userId: String?, streamType: RoomDefine.VideoStreamType?)
    
    /**
     * 设置远端画面渲染 View
     * @param userId 用户ID
     * @param streamType 视频类型
     * @param view 用于显示本地或远端视频画面的 View
     */
    abstract fun setRemoteVideoView(userId: String?, streamType: RoomDefine.VideoStreamType?, view: Any?);
    
    /**
     * 切换是否接收指定远端用户的音频流
     * @param userId 用户ID
     * @param mute 是否静音
     */
    abstract fun muteRemoteAudioStream(userId: String?, mute: Boolean)
    
    /**
     * 开始本地画面上行
     */
    abstract fun startPushLocalVideo()
    
    /**
     * 停止本地画面上行
     */
    abstract fun stopPushLocalVideo()

    /**
     * 开始屏幕分享
     */
    abstract fun startScreenSharing()

    /**
     * 停止屏幕分享
     */
    abstract fun stopScreenSharing()

    /**
     * 开关系统声音分享
     * @param enable 是否开启
     */
    abstract fun enableSystemAudioSharing(enable: Boolean)
    
    /**
     * 申请管理员打开本地设备
     * @param device 设备类型
     * @param timeout 超时时长
     * @param callback 回调 @see[RoomDefine.RequestCallback]
     */
    abstract fun applyToAdminToOpenLocalDevice(device: RoomDefine.MediaDevice?, timeout: Int, callback: RoomDefine.RequestCallback?): RoomDefine.Request?
    
    /**
     * 管理员请求打开指定用户的设备
     * @param userId 用户ID
     * @param device 设备类型
     * @param timeout 超时时长
     * @param callback 回调 @see[RoomDefine.RequestCallback]
     */
    abstract fun openRemoteDeviceByAdmin(userId: String?, device: RoomDefine.MediaDevice?, timeout: Int, callback: RoomDefine.RequestCallback?): RoomDefine.Request?
    
    /**
     * 管理员关闭指定用户的设备
     * @param userId 用户ID
     * @param device 设备类型
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun closeRemoteDeviceByAdmin(userId: String?, device: RoomDefine.MediaDevice?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 管理员关闭全房间指定类型的设备
     * @param device 设备类型
     * @param isDisable 是否禁用
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun disableDeviceForAllUserByAdmin(device: RoomDefine.MediaDevice?, isDisable: Boolean, callback: RoomDefine.ActionCallback?)

    /**
     * 管理员禁止指定用户发送消息
     * @param userId 用户ID
     * @param isDisable 是否禁言
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun disableSendingMessageByAdmin(userId: String?, isDisable: Boolean, callback: RoomDefine.ActionCallback?)

    /**
     * 禁止全房间用户发送消息
     * @param isDisable 是否禁言
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun disableSendingMessageForAllUser(isDisable: Boolean, callback: RoomDefine.ActionCallback?)
    
    /**
     * 退出房间
     * @param isForce 在房间中的主播是否解散房间
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun exitRoom(isForce: Boolean, callback: RoomDefine.ActionCallback?)
    
    /**
     * 拉取房间信息
     * @param callback 回调 @see[RoomDefine.GetRoomInfoCallback]
     */
    abstract fun fetchRoomInfo(callback: RoomDefine.GetRoomInfoCallback?)
    
    /**
     * 拉取房间信息
     * @param roomId 房间ID
     * @param roomType 要拉取的房间类型
     * @param callback 回调 @see[RoomDefine.GetRoomInfoCallback]
     */
    abstract fun fetchRoomInfo(roomId: String?, roomType: RoomDefine.RoomType?, callback: RoomDefine.GetRoomInfoCallback?)
    
    /**
     * 更新房间名称
     * @param name 房间名称
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun updateRoomNameByAdmin(name: String?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 更新房间密码
     * @param password 密码
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun updateRoomPasswordByAdmin(password: String?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 更新房间座位模式
     * @param seatMode 座位模式
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun updateRoomSeatModeByAdmin(seatMode: RoomDefine.SeatMode?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 设置房间元数据
     * @param metadata 状态值
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun setRoomMetadataByAdmin(metadata: HashMap<String?, String?>?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 获取房间元数据
     * @param keys 要获取的状态列表
     * @param callback 回调 @see[RoomDefine.GetRoomMetadataCallback]
     */
    abstract fun getRoomMetadata(keys: List<String?>?, callback: RoomDefine.GetRoomMetadataCallback?)
    
    /**
     * 查询用户信息
     * @param userId 用户Id
     * @param callback 回调 @see[RoomDefine.GetUserInfoCallback]
     */
    abstract fun getUserInfo(userId: String?, callback: RoomDefine.GetUserInfoCallback?)
    /**
     * 设置指定用户自定义数据
     * @param userId 用户Id
     * @param userInfo 自定义hashmap
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun setCustomInfoForUser(userId: String?, userInfo: HashMap<String?, ByteArray?>?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 获取房间用户列表
     * @param nextSequence nextSequence 起始标志
     * @param callback 回调 @see[RoomDefine.GetUserListCallback]
     */
    abstract fun getUserList(nextSequence: Long, callback: RoomDefine.GetUserListCallback?)
    
    /**
     * 获取房间用户列表
     *
     * @param tagId         标签Id
     * @param nextSequence  起始标志
     * @param callback 回调 @see[RoomDefine.GetUserListCallback]
     */
    abstract fun getUserListByTag(tagId: Int, nextSequence: Long, callback: RoomDefine.GetUserListCallback?)
    
    /**
     * 为非管理员用户添加标签
     *
     * @param tagId         标签Id
     * @param userIds         用户列表
     * @param callback actionCallback
     */
    abstract fun addCategoryTagForUsers(tagId: Int, userIds: List<String?>?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 为非管理员用户移除标签
     *
     * @param tagId         标签ID
     * @param userIds         用户列表
     * @param callback actionCallback
     */
    abstract fun removeCategoryTagForUsers(tagId: Int, userIds: List<String?>?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 搜索用户
     *
     * @param param 筛选条件
     * @param callback 回调 @see[RoomDefine.UserSearchCallback]
     */
    abstract fun searchUsers(param: RoomDefine.UserSearchParam?, callback: RoomDefine.UserSearchCallback?)
    
    /**
     * 发起举手操作
     * @param seatIndex 指定的位置index
     * @param timeout 超时时长
     * @param callback 回调 @see[RoomDefine.RequestCallback]
     */
    abstract fun takeSeat(seatIndex: Int, timeout: Int, callback: RoomDefine.RequestCallback?): RoomDefine.Request
    
    /**
     * 取消举手操作
     * @param userId 用户ID
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun cancelRequest(userId: String?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 响应权限申请(是否允许主播上麦)
     * @param userId 用户ID
     * @param isAccept 是否允许主播上麦
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun responseRemoteRequest(userId: String?, isAccept: Boolean, callback: RoomDefine.ActionCallback?)
    
    /**
     * 主播主动下麦
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun leaveSeat(callback: RoomDefine.ActionCallback?)
    
    /**
     * 管理员或主播移动到新的座位
     * @param seatIndex 指定的位置index
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun moveToSeat(seatIndex: Int, callback: RoomDefine.ActionCallback?)
    
    /**
     * 管理员抱主播上麦
     * @param seatIndex 指定的位置index
     * @param userId 用户userId
     * @param timeout 超时时长
     * @param callback 回调 @see[RoomDefine.RequestCallback]
     */
    abstract fun takeUserOnSeatByAdmin(seatIndex: Int, userId: String?, timeout: Int, callback: RoomDefine.RequestCallback?): RoomDefine.Request?
    
    /**
     * 更改用户名片
     * @param userId 用户ID
     * @param nameCard 昵称
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun changeUserNameCard(userId: String?, nameCard: String?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 管理员将主播踢下麦流程
     * @param seatIndex 指定的位置index
     * @param userId 用户ID
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun kickUserOffSeatByAdmin(seatIndex: Int, userId: String?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 查询麦上位置信息
     * @param callback 回调 @see[RoomDefine.GetSeatListCallback]
     */
    abstract fun getSeatList(callback: RoomDefine.GetSeatListCallback?)
    
    /**
     * 查询举手列表
     * @param callback 回调 @see[RoomDefine.RequestListCallback]
     */
    abstract fun getSeatApplicationList(callback: RoomDefine.RequestListCallback?)
    
    /**
     * 更改用户角色
     * @param userId 用户ID
     * @param role 角色
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun changeUserRole(userId: String?, role: RoomDefine.Role?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 将用户踢出房间
     * @param userId 用户ID
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun kickRemoteUserOutOfRoom(userId: String?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 管理员锁定或解锁麦位操作
     * @param seatIndex 指定的位置index
     * @param lockParams seatLockParams
     * @param callback 回调 @see[RoomDefine.ActionCallback]
     */
    abstract fun lockSeatByAdmin(seatIndex: Int, lockParams: RoomDefine.SeatLockParams?, callback: RoomDefine.ActionCallback?)
    
    /**
     * 使能重力感应
     * @param enable 是否使能
     */
    abstract fun enableGravitySensor(enable: Boolean)
    
    /*
     *设置双流模式
     */
    abstract fun setVideoResolutionMode(streamType: RoomDefine.VideoStreamType?, resolutionMode: RoomDefine.ResolutionMode?)
    
    /**
     * 设置美颜等级
     * @param beautyLevel 美颜level
     */
    abstract fun setBeautyLevel(sdk: Int, beautyLevel: Float)
    
    /**
     * 设置美白等级
     * @param whitenessLevel 美白level
     */
    abstract fun setWhitenessLevel(whitenessLevel: Float)
    
    /**
     * 设置视频质量
     */
    abstract fun updateVideoQuality(quality: RoomDefine.VideoQuality?)

    /**
     * 设置指定视频流的编码参数
     * @param streamType 视频类型
     * @param params 编码参数
     */
    abstract fun updateVideoQualityEx(streamType: RoomDefine.VideoStreamType?, params: RoomDefine.RoomVideoEncoderParams?)
    
    /**
     * 设置音频质量
     */
    abstract fun updateAudioQuality(quality: RoomDefine.AudioQuality?)
    
    /**
     * 扩展接口
     */
    abstract fun getExtension(extensionType: CommonDefine.ExtensionType?): Any?
    fun destroySharedInstance() {}

    /**
     * 实验性扩展接口
     */
    abstract fun callExperimentalAPI(jsonStr: String?, callback: Any?): Any?

    open fun bindRoomInfo(roomInfo: RoomDefine.RoomInfo) {}

    /**
     * Observers receive room events pushed by the engine, as opposed to the one-shot results
     * delivered to per-call callbacks. Pair every addObserver with removeObserver on the same
     * instance, or the engine keeps a reference to the observer and keeps notifying it.
     */
    abstract fun addObserver(observer: RoomObserver?)

    /**
     * Pass the same reference that was added. Whether an observer that was never added, or is
     * removed twice, is tolerated depends on the implementation.
     */
    abstract fun removeObserver(observer: RoomObserver?)

    /**
     * The companion object is the single entry point for obtaining an engine. The abstract type
     * hides which concrete class backs it.
     */
    companion object {
        // Always returns the instance from ZegoRoomEngineImpl.sharedInstanceInternal(), the same
        // object the setSelfInfo(userInfo, ...) overload forwards to. Repeated calls therefore
        // share login state, room state and observers.
        fun sharedInstance(): RoomEngine {
            // Callers should keep using this accessor rather than constructing an implementation
            // directly, so that every caller sees the same engine.
            return ZegoRoomEngineImpl.sharedInstanceInternal()
        }
    }
}
