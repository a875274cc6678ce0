/*
 * Wraps the app's leave-seat callback for the Zego room. Success notifies the caller and then
 * sends a local LEAVE_SEAT broadcast. An error is logged under that room's LOGTAG and forwarded
 * unchanged.
 */
package com.zentetec.trtc.talk.room.api.impl

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zentetec.trtc.talk.room.api.Logger
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamlib.base.BaseApplication

class ZegoVoiceRoomImplLeaveSeatCallback(val actionCallback: RoomDefine.ActionCallback?, val zegoVoiceRoomImpl: ZegoVoiceRoomImpl) : RoomDefine.ActionCallback {
    override fun onSuccess() {
        actionCallback?.onSuccess()
        // 下麦广播
        val broadcast = Intent("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_LEAVE_SEAT")
        // Receivers run later on the main looper, after this method has returned.
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(broadcast)
    }

    override fun onError(e: CommonDefine.Error?, message: String?) {
        Logger.info(zegoVoiceRoomImpl.LOGTAG, "leaveSeat:[onError:[message:${message}]")
        actionCallback?.onError(e, message)
    }
}
