package com.zentetec.trtc.talk.room.ui.view

import com.tencent.qgame.animplayer.AnimView
import java.io.File

internal class TalkChatSeatPanelTalkRelationShipAdapterLoadClosure2(
    val relationShipItem: AnimView,
    val item: String
) : (File) -> Unit {
    /**
     * Same as the other loader: passes the file to showFile.
     */
    override fun invoke(it: File) {
        TalkChatSeatPanel.TalkRelationShipAdapter.showFile(relationShipItem, item, it)
    }

}
