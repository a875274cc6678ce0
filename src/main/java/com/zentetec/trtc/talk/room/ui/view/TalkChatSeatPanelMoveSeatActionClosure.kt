/*
 * Callback for a seat move: success sends a local broadcast with a fixed action string through the
 * application context, and errors go to ErrorLocalized.
 */
package com.zentetec.trtc.talk.room.ui.view

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zentetec.trtc.talk.room.common.CommonDefine
import com.zentetec.trtc.talk.room.common.RoomDefine
import com.zentetec.trtc.talk.room.localized.ErrorLocalized
import com.zy.gamlib.base.BaseApplication

/**
 * 移动麦位的回调：成功后发送本地广播
 */
class TalkChatSeatPanelMoveSeatActionClosure : RoomDefine.ActionCallback {
    override fun onSuccess() {
        // A local broadcast stays in this app process, so only receivers registered with
        // LocalBroadcastManager for this action see it.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(Intent(
            "com.zentetec.trtc.talk.room.broadcast.ACTION_BROADCAST_ROOM_MOVE_SEAT"))
    }

    override fun onError(error: CommonDefine.Error, s: String?) {
        // A null message is passed on as an empty string.
        ErrorLocalized.onError(error, s ?: "")
    }

}
