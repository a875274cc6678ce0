/*
 * Wraps a click listener so that taps are dropped when they come within CLICK_INTERVAL
 * milliseconds of the last forwarded tap.
 */
package com.zy.gamapp.base

import android.view.View

class DebouncedClickListener(val listener: View.OnClickListener) : View.OnClickListener {
    private var lastClickTime: Long = -1

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Because lastClickTime starts at -1, the first tap always passes, and only forwarded taps
        // reset the window. For example, taps at 1000, 1300 and 1600 ms forward 1000 and 1600, and
        // a gap of exactly 500 is dropped.
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            listener.onClick(v)
            lastClickTime = currentTime
        }
    }

    companion object {
        const val CLICK_INTERVAL = 500
    }
}
