/*
 * Shows one collected emoji as a GIF inside a white bubble popup, with move and delete buttons.
 * The emoji must be set, through updateEmoji or the field, before the popup is created. Otherwise
 * onCreate stops right after the super call, and no styling, image or click handlers are applied.
 * Each button dismisses the popup first and then passes the current emoji to its listener.
 */
package com.tencent.qcloud.tim.uikit.component.face

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine
import com.zy.gamlib.base.ktx.setDebouncedClickListener

class EmoticonBubbleAttachPopup(context: Context) : BubbleAttachPopupView(context) {

  lateinit var emoji: Emoji

  var deleteListener: ((Emoji) -> Unit)? = null
  var moveListener: ((Emoji) -> Unit)? = null


  override fun getImplLayoutId(): Int {
    return R.layout.popup_emoticon_preview
  }

  override fun onCreate() {
    super.onCreate()
    // With no emoji there is nothing to show, so every step below is skipped.
    if (!this::emoji.isInitialized) return

    bubbleBgColor = Color.WHITE
    bubbleShadowSize = XPopupUtils.dp2px(context, 6f)
    bubbleShadowColor = Color.parseColor("#ededed")


    arrowWidth = XPopupUtils.dp2px(context, 12f)
    arrowHeight = XPopupUtils.dp2px(context, 7f)
    arrowRadius = XPopupUtils.dp2px(context, 2f)

    // Loads the image as a 200 by 200 GIF from the emoji's imageUrl.
    findViewById<AppCompatImageView>(R.id.ivEmoticon).apply {
      GlideEngine.loadGif(context, 200, 200, this, emoji.imageUrl.toString() ?: "")
    }




    // The handler reads the emoji field when clicked, not when set, so it reports whatever
    // updateEmoji last stored.
    findViewById<View>(R.id.move).setDebouncedClickListener {
      dismiss()
      moveListener?.invoke(emoji)
    }

    findViewById<View>(R.id.delete).setDebouncedClickListener {
      dismiss()
      deleteListener?.invoke(emoji)
    }
  }

  /**
   * Swaps the previewed emoji and reloads the image; later clicks report the new emoji.
   */
  fun updateEmoji(emoji: Emoji) {
    this.emoji = emoji

    findViewById<AppCompatImageView>(R.id.ivEmoticon).apply {
      GlideEngine.loadGif(context, 200, 200, this, emoji.imageUrl.toString() ?: "")
    }
  }
}
