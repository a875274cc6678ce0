/*
 * Draws a fixed-height bar with a white rounded background, a two-color gradient fill sized by
 * progress over maxProgress, and a row of equal segments with centered labels split by vertical
 * dividers. Setters clamp their values and invalidate. Changing segmentTexts also requests layout,
 * because the measured width depends on the segment count. onMeasure asks for segmentWidth per
 * label plus the gaps, while onDraw splits whatever width the view actually gets.
 */
package com.zy.gamapp.ui.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ConvertUtils

class SegmentedProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs, 0) {
    private val fillPaint = Paint().apply { style = Paint.Style.FILL; isAntiAlias = true }
    private val textPaint = Paint().apply { color = Color.parseColor("#535353"); textSize = ConvertUtils.dp2px(9f).toFloat(); isAntiAlias = true; textAlign = Paint.Align.CENTER }
    private val backgroundPaint = Paint().apply { color = Color.parseColor("#FFFFFF"); style = Paint.Style.FILL; isAntiAlias = true; }
    private val dividerPaint = Paint().apply { color = Color.parseColor("#666666"); textSize = 30F; isAntiAlias = true; textAlign = Paint.Align.CENTER }
    private var currentProgress = 43f
    var progress: Float
        get() = currentProgress
        set(value) { currentProgress = value.coerceIn(0f, maxProgress); invalidate() }

    var gradientColors: IntArray = intArrayOf(Color.parseColor("#FFA0DE"), Color.parseColor("#FF76B6"))
        set(value) {
            // Arrays of any other length are ignored and the old colors stay, because onDraw reads
            // exactly indices 0 and 1.
            if (value.size == 2) {
                field = value
                invalidate()
            }
        }

    var segmentTexts: Array<String> = arrayOf("")
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var maxProgress: Float = 100f
        set(value) {
            field = value
            // Lowering the max pulls the stored progress down with it; raising it leaves progress
            // unchanged.
            currentProgress = currentProgress.coerceAtMost(value)
            invalidate()
        }

    private var dividerHeight = 30F
    var gapWidth = ConvertUtils.dp2px(1f).toFloat()

    var cornerRadius = 0F
        set(value) {
            field = value
            invalidate()
        }
    var cornerThreshold: Float = 0.95f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    var segmentWidth: Int = ConvertUtils.dp2px(60f)
    private var barHeight = ConvertUtils.dp2px(16f).toFloat()

    fun updateDivider(gapWidth: Float, dividerHeight: Float, color: Int) {
        this.gapWidth = gapWidth
        this.dividerHeight = dividerHeight
        dividerPaint.color = color
        invalidate()
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val totalWidth = width.toFloat()
        val height = barHeight

        // 计算每段宽度（带间隔）
        val segmentWidth = (totalWidth - (segmentTexts.size - 1) * gapWidth) / segmentTexts.size

        //绘制背景 圆角
        val backgroundRect = RectF(0f, 0f, totalWidth, height)
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)

        // 进度宽度
        val fillWidth = (progress / maxProgress) * totalWidth

        // The fill is (progress / maxProgress) * width, e.g. 43/100 of 300 = 129, and the gradient
        // is rebuilt on every draw so it spans exactly that width.
        fillPaint.shader = LinearGradient(
            0f, 0f, fillWidth, 0f, gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP
        )

        // 绘制进度 圆角
        val fillRect = RectF(0f, 0f, fillWidth, height)
        canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fillPaint)

        // 文字与分隔符
        var currentX = 0f
        segmentTexts.forEachIndexed { index, text ->
            val textCenterX = currentX + segmentWidth / 2
            // ascent is negative, so subtracting half of descent+ascent moves the baseline down
            // and centers the glyphs vertically in the bar.
            val textY = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(text, textCenterX, textY, textPaint)

            if (index < segmentTexts.size - 1) {
                // The divider sits mid-gap: with the numbers above, at 98 + 1.5 = 99.5, then at
                // 101 + 98 + 1.5 = 200.5.
                val dividerX = currentX + segmentWidth + gapWidth / 2
                canvas.drawLine(dividerX,
                    (height - dividerHeight) / 2,
                    dividerX,
                    (height + dividerHeight) / 2,
                    dividerPaint)
            }

            currentX += segmentWidth + gapWidth
        }

        fillPaint.shader = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: three labels at 60dp with 1dp gaps ask for 182dp, and resolveSize then honours
        // an exact or at-most spec; the height asks for the view's current height.
        val totalWidth = segmentWidth * segmentTexts.size + gapWidth * (segmentTexts.size - 1)
        val width = resolveSize(totalWidth.toInt(), widthMeasureSpec)
        val height = resolveSize(this.height, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

}
