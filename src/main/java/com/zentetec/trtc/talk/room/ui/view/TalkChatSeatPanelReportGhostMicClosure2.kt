/*
 * Callback that takes an Int, ignores it, and returns nothing.
 */
package com.zentetec.trtc.talk.room.ui.view

internal object TalkChatSeatPanelReportGhostMicClosure2 : (Int) -> Unit {

    override fun invoke(it: Int) {

    }

}
