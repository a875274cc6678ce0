/*
 * Opens the room from info using the activity's partyId, read when invoked rather than when built,
 * then finishes the activity.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.family.Router
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo

/**
 * 进入房间并关闭当前页面
 */
class RouteToRoomAction(private val info: VoiceRoomInfo, private val activity: VoicePartyCreateActivity) : () -> Unit {
    override fun invoke() {
        Router.routeTalkLiveRoom(info.roomId, true, activity.partyId, 0)
        activity.finish()
    }

}
