package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine

/**
 * 进入房间（IM层）失败回调处理
 * 记录错误码和描述，错误码为10013时仍加载用户列表并登录RTC，其他错误码通过回调返回失败
 *
 * @param owner 所属引擎实例
 * @param code 错误码
 * @param desc 错误描述
 * @param roomId 房间ID
 * @param callback 房间信息回调
 */
internal class ZegoRoomEngineImplEnterRoomOnErrorClosure1x1(
    private val owner: ZegoRoomEngineImpl,
    private val code: Int,
    private val desc: String?,
    private val roomId: String,
    private val callback: RoomDefine.GetRoomInfoCallback?
) : () -> Unit {

    /**
     * 执行用户列表加载和RTC登录
     */
    override fun invoke() {
        Logger.info(owner.TAG, "joinGroup onError:${code},desc:${desc}")
        // Only this error code continues as if the join succeeded; any other code clears the
        // current room, so entering it again joins again, and reports the failure to the callback.
        if (code == 10013) {
            owner.apply {
                // Same order as the success path: load users from offset 0, then log into RTC with
                // the callback.
                getAllUserList(roomId, 0L)
                loginRTC(roomId, callback)
            }
        } else {
            owner.setCurrentRoom(null)
            callback?.onError(CommonDefine.Error.FAILED, "joinGroup failed:${desc}")
        }
    }
}
