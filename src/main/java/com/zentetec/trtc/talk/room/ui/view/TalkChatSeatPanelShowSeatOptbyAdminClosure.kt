/*
 * No-argument callback whose invoke does nothing when called.
 */
package com.zentetec.trtc.talk.room.ui.view

internal object TalkChatSeatPanelShowSeatOptbyAdminClosure : () -> Unit {
    override fun invoke() {
    }

}
