/*
 * Draws a horizontal bar whose filled part, from the left edge to width times progress, is a
 * rounded rectangle painted with a two-color linear gradient, and then draws a bitmap resource
 * over it. Colors, radius and angle come from XML attributes and stay public for later changes.
 * setProgress stores the fraction and requests a redraw, and onDraw rebuilds the shape and
 * gradient from the current size and progress on each pass.
 */
package com.tencent.qcloud.tuicore.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator

import com.tencent.qcloud.tuicore.R

import kotlin.math.cos
import kotlin.math.sin

class ArrowheadView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val TAG: String = "ArrowheadView"

    /**
     * Read again on every draw, so a change takes effect at the next invalidate.
     */
    var startColor: Int = 0
    var endColor: Int = 0
    var cornerRadius: Float = 0.0f
    var gradientAngle = 0

    private var mValueAnimator: ValueAnimator? = null
    /**
     * Fraction of the width to fill, with no clamping: 0.5 fills half the view.
     */
    private var progress: Float = 0.0f

    init {
        attrs?.let {
            // A missing attribute falls back to white, radius 0 and angle 0, and recycle in
            // finally runs even if a read throws.
            val a = context.obtainStyledAttributes(it, R.styleable.ArrowheadView)
            try {
                startColor = a.getColor(R.styleable.ArrowheadView_arr_startColor, Color.WHITE)
                endColor = a.getColor(R.styleable.ArrowheadView_arr_endColor, Color.WHITE)
                cornerRadius = a.getDimension(R.styleable.ArrowheadView_arr_radius, 0f)
                gradientAngle = a.getInt(R.styleable.ArrowheadView_arr_gradientAngle, 0)
            } finally {
                a.recycle()
            }
        }
    }


    /**
     * The gradient spans only the filled part, so both colors show at any progress; at angle 0 it
     * runs along the mid line from x = 0 to the filled width.
     */
    private fun getGradient(): LinearGradient {
        var endX = width.toFloat() * progress
        var endY = height.toFloat() / 2
        var startX: Float = 0f
        var startY = height.toFloat() / 2

        // Rotate the gradient line around the center of the filled area
        if (gradientAngle != 0) {
            val centerX = endX / 2
            val centerY = height.toFloat() / 2
            val radians = Math.toRadians(gradientAngle.toDouble()).toFloat()
            // Example: height 40, filled width 100, angle 90 gives dx ≈ 0 and dy = 20, so the
            // gradient runs from (50, 0) to (50, 40), top to bottom; height / 2 is integer
            // division.
            val dx = (endX / 2 * cos(radians.toDouble())).toFloat()
            val dy = (height / 2 * sin(radians.toDouble())).toFloat()

            startX = centerX - dx
            startY = centerY - dy
            endX = centerX + dx
            endY = centerY + dy
        }

        val colors = intArrayOf(startColor, endColor)
        return LinearGradient(startX, startY, endX, endY, colors, null, Shader.TileMode.CLAMP)
    }


    /**
     * Cancels any earlier animator, then loops a 0 to 100 animation whose repeat count is end and
     * whose duration in ms is the width argument; each frame only logs and invalidates.
     */
    private fun showAnimation(start: Int, end: Int, width: Long) {
        if (mValueAnimator != null) {
            mValueAnimator?.cancel()
        }
        mValueAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
            repeatCount = end
            interpolator = LinearInterpolator()
            setDuration(width)
            addUpdateListener { animation: ValueAnimator ->
                val value = animation.animatedValue as Float
                Log.d(TAG, "showAnimation: value=$value")
                invalidate()
            }
            start()
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Only the left corners are rounded until the bar is almost full
        val roundRectShape = if (progress>0.9f) {
            RoundRectShape(
                floatArrayOf(
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
                ), null, null
            )
        } else {
            RoundRectShape(
                floatArrayOf(
                    cornerRadius, cornerRadius, 0f,
                    0f, 0f, 0f,
                    cornerRadius, cornerRadius
                ), null, null
            )
        }

        val shapeDrawable = ShapeDrawable(roundRectShape)
        shapeDrawable.paint.shader = getGradient()

        // At progress 0 the bounds are zero wide and no shape is drawn.
        shapeDrawable.setBounds(0, 0, (width * progress).toInt(), height)
        shapeDrawable.draw(canvas)
        val bitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.zentetec_ic_live_play_anim_2)
        val rectF = RectF()
        // The target spans from x = bitmap width across the full view width at the bitmap's
        // height, which stretches the bitmap horizontally.
        rectF.set(bitmap.width.toFloat(), 0f, bitmap.width.toFloat() + width, bitmap.height.toFloat())
        canvas.drawBitmap(bitmap, null, rectF, null)

    }

    fun setProgress(progress: Float) {
        this.progress = progress

        postInvalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
