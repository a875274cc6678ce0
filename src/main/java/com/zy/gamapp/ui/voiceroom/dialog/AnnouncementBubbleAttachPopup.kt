/*
 * Shows a bubble popup attached to an anchor view, with a tinted background, shadow, rounded
 * corners and a small arrow. It sets the text from content, or a default hint when content is null
 * or empty.
 */
package com.zy.gamapp.ui.voiceroom.dialog

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.zy.gamapp.R
import com.zy.gamapp.base.dpToPixels

class AnnouncementBubbleAttachPopup(context: Context) : BubbleAttachPopupView(context) {
    private var contentView: TextView? = null
    /**
     * Set this before the popup is created. onCreate reads it only once, so later changes don't
     * reach the shown text.
     */
    var content: String? = null

    override fun onCreate() {
        super.onCreate()
        contentView = findViewById(R.id.content)

        setBubbleBgColor(Color.parseColor("#C8161824"))
        setBubbleShadowSize(XPopupUtils.dp2px(context, 6f))
        setBubbleShadowColor(Color.parseColor("#C8161824"))
        setBubbleRadius(8.dpToPixels())
        setArrowWidth(XPopupUtils.dp2px(context, 12f))
        setArrowHeight(XPopupUtils.dp2px(context, 7f))
        setArrowRadius(XPopupUtils.dp2px(context, 2f))

        // When content is empty, the fallback hint is also written back into content, so it stays
        // non-empty afterwards.
        if (content.isNullOrEmpty()) {
            content = "长按公告按钮，可设置公告，介绍你的派对玩法"
        }
        contentView?.text = content
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_room_announcement_preview
    }
}
