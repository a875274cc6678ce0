/*
 * A ValueAnimator drives progress from 0 to 1 once a second, forever, and each tick redraws the
 * view; onDraw turns progress into a circle's radius and alpha. setWaveStart starts or stops the
 * loop, and stopping or detaching cancels it, after which nothing is drawn.
 */
package com.zentetec.trtc.talk.room.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * The ring that spreads around a seat's avatar while its user speaks (AvatarLiveCenterView): while
 * started, a circle grows from the avatar's edge to the view's edge and fades, over and over.
 */
class WaveView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : View(context, attr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; style = Paint.Style.FILL }
    private var progress = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    fun setWaveColor(@ColorInt waveColor: Int) {
        paint.color = waveColor
        invalidate()
    }

    fun setWaveStart(start: Boolean) {
        // Starting an already running wave is ignored, so repeated calls do not restart it from
        // the middle.
        if (start && !animator.isRunning) {
            animator.start()
        } else if (!start) {
            animator.cancel()
            progress = 0f
            invalidate()
        }
    }

    fun isWaveAnimRuning(): Boolean = animator.isRunning

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!animator.isRunning) return
        // For a 200 by 100 view max is 50 and inner 35, so the radius runs from 35 to 50 while
        // alpha falls from 160 to 0.
        val max = minOf(width, height) / 2f
        val inner = max * 0.7f
        paint.alpha = ((1 - progress) * 160).toInt()
        canvas.drawCircle(width / 2f, height / 2f, inner + (max - inner) * progress, paint)
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
