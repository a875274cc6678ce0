/*
 * Draws a row of vertical bars whose heights pulse without end, with sizes and colors read from
 * the LiveStatusView styled attributes. The constructor reads the attributes first, then builds
 * the paints and the height array and starts an infinite ValueAnimator. Each animation frame
 * rewrites lineHeights and invalidates the view, and onDraw reads that shared array. Attaching
 * restarts the animator, detaching cancels it, and onMeasure sizes the view from the same bar
 * geometry and 10-pixel padding that onDraw uses.
 */
package com.zentetec.trtc.talk.room.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zentetec.trtc.talk.room.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sin

class TalkLivingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var liveText: String? = ""
    private var textColor = Color.WHITE
    private var lineColor = Color.RED
    private var backgroundColor = Color.parseColor("#FF6200EE")
    private var textSize = 16f
    private var lineWidth = 4f
    private var lineSpacing = 4f
    private var lineMaxHeight = 16f
    private var lineCount = 3

    private lateinit var textPaint: Paint
    private lateinit var linePaint: Paint

    private lateinit var lineHeights: FloatArray
    private var animator: ValueAnimator? = null

    init {
        // initAttrs has to run before init, because init copies textColor, textSize, lineColor,
        // lineCount and lineMaxHeight into the paints and the height array.
        initAttrs(context, attrs)
        init()
    }

    private fun init() {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = this@TalkLivingView.textSize
        }

        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = lineColor
            style = Paint.Style.FILL
        }

        // Bars start at half the maximum height until the first animation frame. The animator and
        // onDraw both index this array up to lineCount, which is set only before the array is
        // created.
        lineHeights = FloatArray(lineCount) { lineMaxHeight / 2 }
        startLineAnimation()
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.LiveStatusView).apply {
            liveText = getString(R.styleable.LiveStatusView_liveText)
            textColor = getColor(R.styleable.LiveStatusView_textColor, Color.WHITE)
            lineColor = getColor(R.styleable.LiveStatusView_lineColor, Color.RED)
            backgroundColor =
                getColor(R.styleable.LiveStatusView_backgroundColor, Color.parseColor("#FF6200EE"))
            textSize = getDimension(R.styleable.LiveStatusView_textSize, 16f)
            lineWidth = getDimension(R.styleable.LiveStatusView_lineWidth, 4f)
            lineSpacing = getDimension(R.styleable.LiveStatusView_lineSpacing, 4f)
            lineMaxHeight = getDimension(R.styleable.LiveStatusView_lineMaxHeight, 16f)
            lineCount = getInt(R.styleable.LiveStatusView_lineCount, 3)
        }.recycle()
    }

    private fun startLineAnimation() {
        animator = ValueAnimator.ofFloat(0.6f, 1f).apply {
            duration = 650
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // With value 0.75 and lineMaxHeight 16, bar 0 gets abs(sin(1.5π)) = 1, so height
                // 16, while bar 1 gets sin(2π) = 0 and is raised to 9.6.
                for (i in 0 until lineCount) {
                    // Each bar is shifted by a quarter period and kept at no less than 60% of the max height
                    lineHeights[i] =
                        lineMaxHeight * abs(sin(Math.PI * value * 2 + (i * Math.PI / 2))).toFloat()

                    lineHeights[i] = max(lineHeights[i], lineMaxHeight * 0.6f)
                }
                invalidate()
            }
            start()
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator already starts during construction, so this only restarts it after a detach
        // has cancelled it.
        if (animator?.isRunning == false) animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancelling the infinite animator stops invalidate calls after the view leaves the
        // window; onAttachedToWindow starts it again if the view is attached again.
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var currentX = 10f

        for (i in 0 until lineCount) {
            if (i > 0) currentX += lineSpacing
            // The top is (height - h) / 2 and the bottom is top + h, so each bar is centered
            // vertically. The first bar starts at x 10 to match the padding in onMeasure.
            canvas.drawRect(
                currentX, (height - lineHeights[i]) / 2, currentX + lineWidth,
                (height - lineHeights[i]) / 2 + lineHeights[i], linePaint
            )
            currentX += lineWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textBounds = textPaint.fontMetrics
        val textHeight = textBounds.bottom - textBounds.top
        val textWidth = 0f

        // With the defaults of 3 bars, width 4 and spacing 4, linesWidth is 20 and the measured
        // width is 40. The measure specs are not consulted.
        val linesWidth = lineCount * lineWidth + (lineCount - 1) * lineSpacing

        val padding = 10

        val width = (linesWidth + textWidth + padding * 2).toInt()
        // The height covers the taller of the font line height and the tallest bar, plus padding
        // on the top and bottom.
        val height = max(textHeight, lineMaxHeight).toInt() + padding * 2

        setMeasuredDimension(width, height)
    }
}
