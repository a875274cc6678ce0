/*
 * A ClickableSpan that forwards taps to an optional callback and draws without link styling.
 */
package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LiveClickableSpan : ClickableSpan() {
    public var liveClickableSpanCallBack: LiveClickableSpanCallBack? = null

    /**
     * Renamed on the JVM so it doesn't clash with the property's generated setter, which has the
     * same signature.
     */
    @JvmName("putLiveClickableSpanCallBack")
    fun setLiveClickableSpanCallBack(callBack: LiveClickableSpanCallBack?) {
        liveClickableSpanCallBack = callBack
    }
    override fun onClick(widget: View) {
        liveClickableSpanCallBack?.click()
    }

    /**
     * Not calling super drops ClickableSpan's link colour as well as its underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false //去掉点击时下划线
    }

    interface LiveClickableSpanCallBack {
        fun click()
    }
}
