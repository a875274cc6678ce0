// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the player's clock. No frames are drawn; it only counts the
// loops of a still image on the main thread (one loop = frames / fps) and reports repeats and the end.
package com.opensource.svgaplayer

import android.os.Handler
import android.os.Looper

class SVGAPlayback(
    private val loopMillis: Long,
    /** Number of loops to play; 0 or less plays until stopped. */
    private val plays: Int,
    private val onRepeat: () -> Unit,
    private val onFinished: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private var played = 0
    var isRunning = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (!isRunning) return
            played++
            if (plays > 0 && played >= plays) {
                isRunning = false
                onFinished()
            } else {
                onRepeat()
                handler.postDelayed(this, loopMillis.coerceAtLeast(16))
            }
        }
    }

    fun start() {
        stop()
        played = 0
        isRunning = true
        // A still image of unknown length played without end has nothing to count.
        if (loopMillis <= 0 && plays <= 0) return
        handler.postDelayed(tick, loopMillis)
    }

    fun stop() {
        isRunning = false
        handler.removeCallbacks(tick)
    }
}
