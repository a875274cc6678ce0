/*
 * Same steps as RouteToRoomAction: opens info's room with the activity's current partyId, then
 * finishes the activity.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.family.Router
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo

class RouteToRoomAltAction(private val info: VoiceRoomInfo, private val activity: VoicePartyCreateActivity) : () -> Unit {
    override fun invoke() {
        Router.routeTalkLiveRoom(info.roomId, true, activity.partyId, 0)
        activity.finish()
    }
}
