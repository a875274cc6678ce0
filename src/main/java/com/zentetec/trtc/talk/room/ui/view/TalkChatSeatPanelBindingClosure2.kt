/*
 * Factory lambda that inflates the seat panel layout into the given panel and returns the binding.
 */
package com.zentetec.trtc.talk.room.ui.view

import android.content.Context
import android.view.LayoutInflater
import com.zentetec.trtc.talk.room.databinding.ViewTalkChatSeatPanelBinding

internal class TalkChatSeatPanelBindingClosure2(
    val context: Context,
    val panel: TalkChatSeatPanel
) : () -> ViewTalkChatSeatPanelBinding {
    override fun invoke(): ViewTalkChatSeatPanelBinding {
        // Passing true attaches the inflated views to panel right away.
        return ViewTalkChatSeatPanelBinding.inflate(LayoutInflater.from(context), panel, true)
    }

}
