// Stand-in for SVGAPlayer (com.opensource.svgaplayer): an ImageView that shows the still image of its SVGA item.
// startAnimation runs the loop clock (SVGAPlayback) and fires the SVGACallback; no animation is rendered.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    enum class FillMode { Backward, Forward, Clear }

    /** Loops to play; 0 plays until stopped. */
    var loops = 0
    var fillMode: FillMode = FillMode.Forward
    var callback: SVGACallback? = null
    var isAnimating = false
        private set
    private var playback: SVGAPlayback? = null

    private val svgaDrawable: SVGADrawable? get() = drawable as? SVGADrawable

    @JvmOverloads
    fun setVideoItem(videoItem: SVGAVideoEntity?, dynamicItem: SVGADynamicEntity? = null) {
        stopPlayback()
        setImageDrawable(videoItem?.let { SVGADrawable(it, dynamicItem ?: SVGADynamicEntity()) })
    }

    fun startAnimation() {
        val d = svgaDrawable ?: return
        d.cleared = false
        stopPlayback()
        val item = d.videoItem
        playback = SVGAPlayback(item.durationMillis, loops,
            onRepeat = { callback?.onRepeat() },
            onFinished = {
                isAnimating = false
                d.currentFrame = (item.frames - 1).coerceAtLeast(0)
                callback?.onStep(d.currentFrame, 1.0)
                if (fillMode == FillMode.Clear) d.cleared = true
                callback?.onFinished()
            }).also { it.start() }
        isAnimating = true
        // onStep fires only here with frame 0 and once at the end, unlike the library, which
        // reports every frame as the animation runs.
        callback?.onStep(0, 0.0)
    }

    fun stopAnimation() {
        stopAnimation(false)
    }

    fun stopAnimation(clear: Boolean) {
        stopPlayback()
        if (clear) svgaDrawable?.cleared = true
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        stopPlayback()
        callback?.onPause()
        svgaDrawable?.let { it.cleared = false; it.currentFrame = frame }
        // Playing restarts the loop clock from the start and reports frame 0, while the library
        // resumes from the requested frame.
        if (andPlay) startAnimation()
    }

    fun clear() {
        svgaDrawable?.cleared = true
    }

    private fun stopPlayback() {
        playback?.stop()
        playback = null
        isAnimating = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPlayback()
    }
}
