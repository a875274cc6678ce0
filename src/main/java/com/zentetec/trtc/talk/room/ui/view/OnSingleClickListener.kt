/*
 * Wraps a click lambda so that it runs at most once per mDelayTime milliseconds and drops any
 * faster repeat clicks.
 */
package com.zentetec.trtc.talk.room.ui.view

import android.view.View

/**
 * 防止多次点击的监听
 */
class OnSingleClickListener(
    private val mDelayTime: Int = 500,
    private val mListener: (View) -> Unit
) : View.OnClickListener {
    private var mLastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // With 500 ms, clicks at 1000 and 1300 make one call, and a click at 1500 passes again.
        if (currentTimeMillis - mLastClickTime >= mDelayTime) {
            mLastClickTime = currentTimeMillis
            mListener(v)
        }
    }
}
