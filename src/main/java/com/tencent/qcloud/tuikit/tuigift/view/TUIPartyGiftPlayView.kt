package com.tencent.qcloud.tuikit.tuigift.view

import android.content.Context
import android.widget.FrameLayout

/** Where a party room plays the gifts sent in it; the effects it shows are its children */
class TUIPartyGiftPlayView(context: Context, val roomId: String) : FrameLayout(context) {
    /** Clears the effects on screen when the room closes */
    fun destroy() {
        removeAllViews()
    }
}
