/*
 * Sweeps a translucent white band over the whole view, from just off its left edge to the given
 * width, repeating forever with linear timing. startLightingAnimation builds the gradient and the
 * animator. Each frame moves the shader with a translate matrix and redraws. onDraw fills the view
 * only while a shader is set, so stopAnimation, which also runs on detach, stops drawing by
 * clearing the shader.
 */
package com.tencent.qcloud.tuicore.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/** A light band that sweeps across the view, left to right, over and over (the shine on a banner). */
class ShimmerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shaderMatrix = Matrix()
    private var animator: ValueAnimator? = null
    private var bandWidth = 0f

    /** Sweeps a band across the given width (px), each pass lasting duration ms. */
    fun startLightingAnimation(width: Int, duration: Long) {
        // Cancelling the previous run first keeps two animators from moving the same shader.
        stopAnimation()
        // The band is a third of the width, e.g. 90px for 270px. The run goes from -90 to 270, so
        // the band starts fully off the left edge and ends past the right.
        bandWidth = width / 3f
        // CLAMP stretches the transparent end colours beyond the band, so the fill outside it is
        // invisible.
        paint.shader = LinearGradient(0f, 0f, bandWidth, 0f,
            intArrayOf(Color.TRANSPARENT, Color.argb(150, 255, 255, 255), Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
        animator = ValueAnimator.ofFloat(-bandWidth, width.toFloat()).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                shaderMatrix.setTranslate(it.animatedValue as Float, 0f)
                paint.shader?.setLocalMatrix(shaderMatrix)
                invalidate()
            }
            start()
        }
    }

    fun stopAnimation() {
        animator?.cancel()
        animator = null
        paint.shader = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (paint.shader != null) canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }
}
