package com.zy.gamlib.base.utils

import android.os.Handler
import android.os.Looper

/**
 * Countdowns keyed by their end time (epoch ms): once a second, on the main thread, every
 * registered callback gets its key (the end time as text) and the milliseconds left. A countdown
 * gets one last call at or below zero and is then dropped.
 */
object TimedCallbackRegistry {
    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = LinkedHashMap<Long, (String, Long) -> Unit>()

    private val tick = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            for ((endTime, callback) in callbacks.entries.toList()) {
                val left = endTime - now
                callback(endTime.toString(), left)
                if (left <= 0) callbacks.remove(endTime)
            }
            if (callbacks.isNotEmpty()) handler.postDelayed(this, 1000)
        }
    }

    /** A later callback for the same end time replaces the earlier one. */
    fun addCallback(endTime: Long, callback: (String, Long) -> Unit) {
        callbacks[endTime] = callback
        handler.removeCallbacks(tick)
        tick.run()
    }

    fun removeCallback(endTime: Long) {
        callbacks.remove(endTime)
        if (callbacks.isEmpty()) handler.removeCallbacks(tick)
    }

    fun clearAll() {
        callbacks.clear()
        handler.removeCallbacks(tick)
    }
}
