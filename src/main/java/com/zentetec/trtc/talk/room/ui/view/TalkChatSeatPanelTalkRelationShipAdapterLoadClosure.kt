package com.zentetec.trtc.talk.room.ui.view

import com.tencent.qgame.animplayer.AnimView
import java.io.File

internal class TalkChatSeatPanelTalkRelationShipAdapterLoadClosure(
    val relationShipItem: AnimView,
    val item: String
) : (File) -> Unit {
    /**
     * Hands the loaded file to showFile for this item's view.
     */
    override fun invoke(it: File) {
        TalkChatSeatPanel.TalkRelationShipAdapter.showFile(relationShipItem, item, it)
    }

}
