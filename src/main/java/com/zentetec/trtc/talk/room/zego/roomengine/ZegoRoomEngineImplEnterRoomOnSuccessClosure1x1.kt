/*
 * Runs after the IM group join succeeds: it logs, calls getAllUserList with the room and 0L, then
 * loginRTC, which is handed the caller's callback instead of calling it here.
 */
package com.zentetec.trtc.talk.room.zego.roomengine

import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.common.RoomDefine

/**
 * 进入房间（IM层）成功回调处理
 * 加载房间用户列表并触发RTC登录
 *
 * @param owner 所属引擎实例
 * @param roomId 房间ID
 * @param callback 房间信息回调
 */
internal class ZegoRoomEngineImplEnterRoomOnSuccessClosure1x1(
    private val owner: ZegoRoomEngineImpl,
    private val roomId: String,
    private val callback: RoomDefine.GetRoomInfoCallback?
) : () -> Unit {

    /**
     * 执行用户列表加载和RTC登录
     */
    override fun invoke() {
        Logger.info(owner.TAG, "joinGroup onSuccess")
        owner.apply {
            // The same two calls follow error code 10013 on the failure path, so both paths end in
            // the RTC login.
            getAllUserList(roomId, 0L)
            loginRTC(roomId, callback)
        }
    }
}
