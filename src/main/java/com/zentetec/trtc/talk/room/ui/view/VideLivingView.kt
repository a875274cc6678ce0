/*
 * Draws a row of rounded vertical bars whose heights pulse continuously, as a live-status
 * indicator. The constructor reads the attributes first, then builds the paint and the height
 * array from them and starts an endless animator. Each animation frame rewrites lineHeights and
 * invalidates the view, and onDraw reads that array. onMeasure sizes the view from the same
 * attributes and ignores the parent's constraints, and the animator is cancelled on detach and
 * restarted on attach.
 */
package com.zentetec.trtc.talk.room.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zentetec.trtc.talk.room.R
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.sin

/**
 * 直播中的动态线条状态视图
 */
class VideLivingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private lateinit var linePaint: Paint
    /**
     * Current height of each bar in pixels, sized once from lineCount, written by the animator and
     * read by onDraw.
     */
    private lateinit var lineHeights: FloatArray
    private var animator: ValueAnimator? = null

    // 线条颜色
    private var lineColor = Color.RED

    // 背景颜色
    private var backgroundColor = Color.parseColor("#FF6200EE")

    // 线条宽度
    private var lineWidth = 4f

    // 线条间距
    private var lineSpacing = 4f

    // 线条最大高度
    private var lineMaxHeight = 20f

    // 线条最小高度
    private var lineMinHeight = 4f

    // 线条数量
    private var lineCount = 3

    // 圆角半径
    private var cornerRadius = 2f

    /**
     * initAttrs must run first, because init sizes lineHeights and colours the paint from these
     * values; init seeds the middle bar (index lineCount / 2) at the maximum and the others
     * halfway, 12 with the defaults.
     */
    init {
        // 初始化属性
        initAttrs(context, attrs)
        // 初始化画笔
        init()
    }

    /**
     * 初始化画笔和线条高度
     */
    private fun init() {
        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = lineColor
            style = Paint.Style.FILL
        }

        // 初始化线条高度数组
        lineHeights = FloatArray(lineCount) { index ->
            if (index == lineCount / 2) lineMaxHeight else lineMinHeight + (lineMaxHeight - lineMinHeight) * 0.5f
        }

        // 启动动画
        startLineAnimation()
    }

    /**
     * 初始化自定义属性
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // The defaults below match the field initialisers. getDimension returns pixels, so 4dp at
        // density 2 becomes 8.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveStatusView)

        lineColor = typedArray.getColor(R.styleable.LiveStatusView_lineColor, Color.RED)
        backgroundColor =
            typedArray.getColor(R.styleable.LiveStatusView_backgroundColor, Color.parseColor("#FF6200EE"))
        lineWidth = typedArray.getDimension(R.styleable.LiveStatusView_lineWidth, 4f)
        lineSpacing = typedArray.getDimension(R.styleable.LiveStatusView_lineSpacing, 4f)
        lineMaxHeight = typedArray.getDimension(R.styleable.LiveStatusView_lineMaxHeight, 20f)
        lineMinHeight = typedArray.getDimension(R.styleable.LiveStatusView_lineMinHeight, 4f)
        lineCount = typedArray.getInt(R.styleable.LiveStatusView_lineCount, 3)
        cornerRadius = typedArray.getDimension(R.styleable.LiveStatusView_cornerRadius, 2f)

        // Recycled only after every value has been copied out; the array must not be read after
        // this.
        typedArray.recycle()
    }

    /**
     * 启动线条动画
     */
    private fun startLineAnimation() {
        // Progress runs from 0 to 1 every 1000 ms, repeating without end.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float

                // 更新每条线的高度
                for (i in 0 until lineCount) {
                    val baseHeight = if (i == lineCount / 2) {
                        lineMaxHeight
                    } else {
                        lineMinHeight + (lineMaxHeight - lineMinHeight) * 0.5f
                    }

                    // 根据不同的相位偏移来创建动态效果
                    val phaseOffset = i * kotlin.math.PI / 3
                    // abs(sin) repeats every PI, so each bar peaks twice per cycle, and the PI / 3
                    // offset per index staggers the bars. The wave adds 0 to 30% of the range:
                    // with the defaults, 0 to 4.8, so the middle bar spans 20 to 24.8 and the
                    // others 12 to 16.8.
                    val wave = kotlin.math.abs(sin(progress * 2 * kotlin.math.PI + phaseOffset)).toFloat() *
                            (lineMaxHeight - lineMinHeight) * 0.3f

                    // Holds each bar at no less than lineMinHeight.
                    lineHeights[i] = max(lineMinHeight.toDouble(), (baseHeight + wave).toDouble()).toFloat()
                }

                // 重绘
                invalidate()
            }

            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancelling on detach leaves isStarted false, so reattaching restarts the animation. The
        // animator already started in init, so the first attach does not start it again.
        if (animator?.isStarted == false) animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 停止动画
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 计算线条起始位置
        val startX = (width - (lineCount * lineWidth + (lineCount - 1) * lineSpacing)) / 2
        // This leaves a 10px bottom margin; onMeasure adds at least 20 to the height. The
        // middle line peaks at 24.8, so with the defaults top = 40 - 10 - 24.8 = 5.2 and it stays
        // inside the view.
        val bottomY = height.toFloat() - 10f

        // 绘制线条
        for (i in 0 until lineCount) {
            // With the defaults, the width is 40 and startX is (40 - 20) / 2 = 10, so the bars
            // start at 10, 18 and 26.
            val left = startX + i * (lineWidth + lineSpacing)
            val right = left + lineWidth
            val top = bottomY - lineHeights[i]
            val rect = RectF(left, top, right, bottomY)

            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, linePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 设置视图固定大小
        val desiredWidth = (lineCount * lineWidth + (lineCount - 1) * lineSpacing + 20f).toInt()
        // With the defaults, max(20 + 20, 20 + 4.8 + 10) = max(40, 34.8) gives a height of 40. The
        // width adds 20 to the span of the bars, so it is also 40.
        val desiredHeight = ceil(max(lineMaxHeight + 20f, lineMaxHeight + (lineMaxHeight - lineMinHeight) * 0.3f + 10f)).toInt()

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
    }
}
