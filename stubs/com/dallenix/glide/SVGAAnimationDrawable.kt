// Stand-in for the SVGA Glide plugin (com.dallenix.glide): the drawable a Glide SVGA load shows: the still image
// (SVGADrawable) with the loop clock of the SVGAPlayer stand-in; repeatCount/repeatMode as in ValueAnimator.
package com.dallenix.glide

import android.animation.ValueAnimator
import android.graphics.drawable.Animatable
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAPlayback
import com.opensource.svgaplayer.SVGAVideoEntity

class SVGAAnimationDrawable @JvmOverloads constructor(
    videoItem: SVGAVideoEntity,
    val repeatCount: Int = ValueAnimator.INFINITE,
    val repeatMode: Int = ValueAnimator.RESTART,
    dynamicItem: SVGADynamicEntity = SVGADynamicEntity(),
    var callback: SVGACallback? = null,
    val showLastFrame: Boolean = false
) : SVGADrawable(videoItem, dynamicItem), Animatable {

    private val playback = SVGAPlayback(videoItem.durationMillis, if (repeatCount < 0) 0 else repeatCount + 1,
        onRepeat = { callback?.onRepeat() },
        onFinished = {
            currentFrame = (videoItem.frames - 1).coerceAtLeast(0)
            callback?.onStep(currentFrame, 1.0)
            if (!showLastFrame) cleared = true
            callback?.onFinished()
        })

    override fun start() {
        cleared = false
        playback.start()
        callback?.let { callHook(it, "onStart") }
        callback?.onStep(0, 0.0)
    }

    override fun stop() {
        if (playback.isRunning) {
            playback.stop()
            callback?.onPause()
        }
    }

    override fun isRunning(): Boolean = playback.isRunning
}

/**
 * Calls a no-argument hook (onStart, onFailure) that the callback's type adds to SVGACallback, as the app's
 * SVGACallback2 does; a callback without it is left alone.
 */
internal fun callHook(callback: SVGACallback, name: String) {
    val method = try { callback.javaClass.getMethod(name) } catch (e: NoSuchMethodException) { return }
    method.invoke(callback)
}
