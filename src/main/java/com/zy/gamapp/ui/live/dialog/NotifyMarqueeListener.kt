/*
 * Links a scrolling text's marquee events to a NotifyTopEffect. A finished scroll stops the text
 * and slides the given view out to the right, and a cancelled scroll only calls unLockBlock.
 */
package com.zy.gamapp.ui.live.dialog

import android.view.View
import com.tencent.qcloud.tuicore.view.HorizontalScrollTextView

class NotifyMarqueeListener(val effect: NotifyTopEffect, val view: View) :
    HorizontalScrollTextView.MarqueeListener {
    override fun onMarqueeFinished() {
        // When the binding is null, a finished marquee does nothing at all, not even unlocking.
        if (effect.binding != null) {
            effect.binding!!.tvContent.stopScroll()
            effect.exitToRight(view)
        }
    }

    override fun onMarqueeCancel() {
        effect.unLockBlock()
    }
}
