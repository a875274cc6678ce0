package com.tencent.qcloud.tim.uikit.simple

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** A container that runs its block when touched (e.g. to close the keyboard or a panel); the touch still reaches its children. */
class AutoHideFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var block: (() -> Unit)? = null

    fun setBlock(block: () -> Unit) {
        this.block = block
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) block?.invoke()
        return super.onInterceptTouchEvent(ev)
    }
}
