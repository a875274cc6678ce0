/*
 * startAnimation drives a fraction from 0 to 1 every 1.5 s, and each step redraws. onDraw turns
 * that fraction into a ring whose radius grows from 80% to 100% of the largest radius that fits,
 * while its alpha falls from 255 to 0. Detaching cancels the animator, so the ring stays still
 * until startAnimation is called again.
 */
package com.zy.gamlib.base.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/** A ring around an avatar that keeps spreading outwards and fading, in circleColor. */
class RippleCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private var fraction = 0f
    private var animator: ValueAnimator? = null

    fun setCircleColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /** Restarts the ripple: one spread every 1.5 s, repeating until the view is detached. */
    fun startAnimation() {
        // A restart cancels the old animator so that two animators never write fraction at once.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                fraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A 100 px square at density 2 has a 4 px stroke, so maxRadius is 46 and minRadius is
        // 36.8; the whole stroke width is kept clear of the edge.
        val maxRadius = minOf(width, height) / 2f - paint.strokeWidth
        if (maxRadius <= 0) return
        val minRadius = maxRadius * 0.8f
        val baseAlpha = paint.alpha
        paint.alpha = (255 * (1 - fraction)).toInt()
        canvas.drawCircle(width / 2f, height / 2f, minRadius + (maxRadius - minRadius) * fraction, paint)
        paint.alpha = baseAlpha
    }
}
