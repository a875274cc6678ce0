/*
 * Factory object that builds a new TalkRelationShipAdapter each time it is invoked.
 */
package com.zentetec.trtc.talk.room.ui.view

internal object TalkChatSeatPanelRelationShipAdapterClosure2 :
    () -> TalkChatSeatPanel.TalkRelationShipAdapter {
    override fun invoke(): TalkChatSeatPanel.TalkRelationShipAdapter {
        return TalkChatSeatPanel.TalkRelationShipAdapter()
    }

}
