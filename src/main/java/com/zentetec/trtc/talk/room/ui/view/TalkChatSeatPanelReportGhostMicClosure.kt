/*
 * Callback that takes a GamResponse<Empty>, ignores it, and returns nothing.
 */
package com.zentetec.trtc.talk.room.ui.view

import com.zy.gamapp.network.model.Empty
import com.zy.gamapp.network.model.GamResponse

internal object TalkChatSeatPanelReportGhostMicClosure : (GamResponse<Empty>) -> Unit {
    override fun invoke(it: GamResponse<Empty>) {

    }

}
