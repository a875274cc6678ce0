/*
 * Wraps the app's move-seat callback: success sends a local UPDATE_SEAT broadcast before notifying
 * the caller, and errors pass through unchanged.
 */
package com.zentetec.trtc.talk.room.api.impl

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zy.gamlib.base.BaseApplication

class ZegoVoiceRoomImplMoveSeatCallback(private val callback: RoomDefine.ActionCallback?): RoomDefine.ActionCallback {

    override fun onSuccess() {
        val mBroadcast = Intent("com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_UPDATE_SEAT")
        // The broadcast is only queued for the main looper, so receivers may not have run yet when
        // callback.onSuccess is called.
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(mBroadcast)
        callback?.onSuccess()
    }

    override fun onError(e: CommonDefine.Error?, message: String?) {
        callback?.onError(e, message)
    }
}
