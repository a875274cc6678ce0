/*
 * Draws a compact badge: a left icon with a short bold label on it, and a rounded bar behind them
 * filled with a two-color gradient that carries the main text. Setters store values, and for the
 * text setters also push the color or the dp-converted size into the long-lived paints, before
 * invalidating. onDraw then reads only that stored state. It builds the icon from leftFilePath
 * when a path is set and sizes the gradient from the main text width. It paints the bar, icon,
 * main text and label in that order, so later items sit on top. A pre-draw listener, set up in the
 * constructor and re-registered on attach, reports draw passes to an optional callback.
 */
package com.tencent.qcloud.tuikit.tuibarrage.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ConvertUtils
import java.io.File

/**
 * 自定义TextView控件，支持自定义背景颜色、文字、文字颜色、文字大小，以及左侧图片
 */
class DrawableTextView : View {
    private val TAG: String = "DrawableTextView"

    // 左侧图标Drawable
    private var leftDrawable: Drawable? = null

    // 图片文件路径
    private var leftFilePath: String? = null

    // 左侧文字
    private var leftText: String? = null

    // 左侧文字大小
    private var leftTextSize: Float = 8f

    // 左侧文字颜色
    private var leftTextColor = Color.WHITE

    // 中间文字
    private var text: String? = null

    // 中间文字颜色
    private var textColor = Color.WHITE

    // 中间文字大小
    private var textSize: Float = 10f

    // 开始颜色
    private var startColor = 0

    // 结束颜色
    private var endColor = 0

    // 圆角半径
    private var radius = 30f

    // 画笔
    private var mOvalPaint: Paint? = null

    // 画笔
    private var mTextPaint: Paint? = null

    // 画笔
    private var mLeftTextPaint: Paint? = null

    /**
     * Only sets where the gradient ends; onDraw recalculates it before every use, so this starting
     * 51 is never read.
     */
    private var ovalWidth = 51f

    // 设置左侧图标的默认大小，单位:dp
    private var bitmapWidth: Int = dipToPx(20f).toInt()
    /**
     * Together with bitmapWidth, sets the icon box in px that is used to center the left label; at
     * density 3 the box is 60 by 42.
     */
    private var bitmapHeight: Int = dipToPx(14f).toInt()

    /**
     * Called from the pre-draw listener on each pass while the view is shown; when null, nothing
     * is reported.
     */
    private var onVisibilityChangeListener: (() -> Unit)? = null

    /**
     * Kept so that the same listener object can be removed and added again on attach and detach.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    // 构造方法
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * All constructors end here, so the listener and both text paints exist before any setter or
     * draw runs.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // 监听器检查视图是否在屏幕上可见
        setupVisibilityListener()

        mTextPaint = Paint().apply {
            // Paint sizes are set here and updated by later setTextSize or setLeftTextSize calls.
            this.textSize = dipToPx(textSize)
            isAntiAlias = true
            this.color = textColor
        }

        mLeftTextPaint = Paint().apply {
            this.textSize = dipToPx(leftTextSize)
            isAntiAlias = true
            // Only the left label uses fake bold.
            isFakeBoldText = true
            this.color = leftTextColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // When a path is set, the file is decoded on every draw and replaces any drawable given
        // through setLeftDrawable.
        leftFilePath?.let {
            val file = File(it)
            val bm = BitmapFactory.decodeFile(file.path)
            leftDrawable = BitmapDrawable(context.resources, bm)
        }

        mOvalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }


        var bgWidth = dipToPx(51f)
        // With no main text the gradient spans a fixed 51 dp; otherwise it spans 23 dp plus the
        // measured text, e.g. 69 px plus 90 px of text gives 159 px at density 3.
        if (text.isNullOrEmpty()) {
            ovalWidth = bgWidth
        } else {
            ovalWidth = dipToPx(23f) + mTextPaint!!.measureText(text)
        }

        // 创建线性渐变对象
        val mLinearGradient = LinearGradient(
            0f,  // 渐变开始点的x坐标
            0f,  // 渐变开始点的y坐标
            ovalWidth,  // 渐变结束点的x坐标
            dipToPx(14f),  // 渐变结束点的y坐标
            intArrayOf(startColor, endColor),  // 渐变起始颜色和结束颜色数组
            null,  // 颜色过渡位置,可以为null,表示均匀过渡
            Shader.TileMode.CLAMP // 渐变模式
        )
        // The gradient runs diagonally from the top-left to (ovalWidth, 14 dp) and is clamped, so
        // the parts of the bar past that point keep endColor.
        mOvalPaint!!.setShader(mLinearGradient) // 设置画笔的渐变对象

        // The bar fills the view but starts a quarter of the icon width in, e.g. at 15 px when
        // bitmapWidth is 60, so the icon overlaps its left end.
        canvas.drawRoundRect(
            (bitmapWidth / 4).toFloat(),  // 左上角 X 坐标
            0f,  // 左上角 Y 坐标
            width.toFloat(),  // 右下角 X 坐标
            height.toFloat(),  // 右下角 Y 坐标
            radius,  // X 方向的圆角半径
            radius,  // Y 方向的圆角半径
            mOvalPaint!!
        ) // 使用的画笔

        // 绘制左边的图片
        leftDrawable?.let { drawable ->
            drawable.setBounds(0, dipToPx(0.5f).toInt(), dipToPx(21f).toInt(), dipToPx(14f).toInt())
            // Drawn after the bar so it sits on top; its bounds are fixed in dp and do not follow
            // bitmapWidth.
            drawable.draw(canvas)
        }

        //绘制中间文字
        val textHeight = mTextPaint!!.fontSpacing
        // The main text starts at the right edge of the icon box, not at the right edge of the
        // drawn icon.
        val textX = bitmapWidth.toFloat()
        // The baseline is half the view height (integer division) plus a quarter of the font
        // spacing plus 1 dp; height 43 and spacing 36 give 21 + 9 + 3 = 33.
        val textY = height / 2 + textHeight / 4 + dipToPx(1f)
        if (!text.isNullOrEmpty()) {
            canvas.drawText(text.toString(), textX, textY, mTextPaint!!)
        }

        // 居中并附左侧图标
        //绘制左边文字
        if (leftText.isNullOrEmpty()) {
            // An empty label is replaced by "1" and stored back into the field.
            leftText = "1"
        }
        val leftTextWidth = mLeftTextPaint!!.measureText(leftText)
        val leftTextHeight = mLeftTextPaint!!.fontSpacing
        // Centers the label over the icon box, then shifts it 2 px left; a 60 px box and a 20 px
        // label give x = 18.
        val tvLeftX = (bitmapWidth - leftTextWidth) / 2 - 2
        // Uses the same baseline rule against the icon height, e.g. 42 / 2 + 24 / 4 + 3 = 30.
        val tvLeftY = bitmapHeight / 2 + leftTextHeight / 4 + dipToPx(1f)
        canvas.drawText(leftText!!, tvLeftX, tvLeftY, mLeftTextPaint!!)
    }

    /**
     * 设置背景色
     *
     * @param startColor 起始色
     * @param endColor   终止色
     */
    fun setBackgroundColor(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        // These colors are read only when onDraw builds a new gradient.
        invalidate() // 刷新视图
    }

    /**
     * 设置图标
     *
     * @param leftDrawable
     */
    fun setLeftDrawable(leftDrawable: Drawable?) {
        // Overridden at the next draw whenever leftFilePath is set, since onDraw rebuilds the
        // drawable from that file.
        this.leftDrawable = leftDrawable
        invalidate() // 刷新视图
    }

    /**
     * 设置左侧文字
     *
     * @param leftText
     */
    fun setLeftText(leftText: String?) {
        this.leftText = leftText
        invalidate() // 刷新视图
    }

    /**
     * 设置左侧文字颜色
     *
     * @param leftTextColor
     */
    fun setLeftTextColor(leftTextColor: Int) {
        this.leftTextColor = leftTextColor
        // The paint is updated too, because onDraw reads the color from the paint and not from the
        // field.
        mLeftTextPaint?.color = leftTextColor
        invalidate() // 刷新视图
    }

    /**
     * 设置左侧文字大小
     *
     * @param leftTextSize
     */
    fun setLeftTextSize(leftTextSize: Float) {
        this.leftTextSize = leftTextSize
        // The size is given in dp and stored in the paint in px.
        mLeftTextPaint?.textSize = dipToPx(leftTextSize)
        invalidate() // 刷新视图
    }

    /**
     * 设置中间文字内容
     *
     * @param text
     */
    fun setText(text: String?) {
        this.text = text
        invalidate() // 刷新视图
    }

    /**
     * 设置中间文字颜色
     *
     * @param textColor
     */
    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        mTextPaint?.color = textColor
        invalidate() // 刷新视图
    }

    /**
     * 设置中间文字大小
     *
     * @param textSize
     */
    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        // The new size changes the measured text width, which resizes the gradient on the next
        // draw.
        mTextPaint?.textSize = dipToPx(textSize)
        invalidate() // 刷新视图
    }

    /**
     * 动态设置圆角
     */
    fun setRadius(radius: Float) {
        // There is no invalidate here, so the new radius shows only when something else triggers a
        // draw.
        this.radius = radius
    }

    //dp 转 px
    private fun dipToPx(dip: Float): Float {
        // ConvertUtils returns whole pixels, so every result is an integral float.
        return ConvertUtils.dp2px(dip).toFloat()
    }

    private fun setupVisibilityListener() {
        val listener = ViewTreeObserver.OnPreDrawListener {
            // This fires on every pre-draw pass, not only when visibility changes, as long as the
            // view and its ancestors are shown and the view is VISIBLE.
            if (isShown && visibility == VISIBLE) {
                onVisibilityChangeListener?.invoke()
            }
            // Returning true lets the draw pass go ahead.
            true
        }
        preDrawListener = listener
        viewTreeObserver.addOnPreDrawListener(listener)
    }

    fun getLeftDrawable(): Drawable? {
        return leftDrawable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        preDrawListener?.let {
            // Removing first keeps the listener from being added twice to the same observer.
            viewTreeObserver.removeOnPreDrawListener(it)
            viewTreeObserver.addOnPreDrawListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        // Removed on detach so that a detached view stops reporting draw passes.
        preDrawListener?.let { viewTreeObserver.removeOnPreDrawListener(it) }
        super.onDetachedFromWindow()
    }

    fun refreshUI() {
        // postInvalidate may be called from a thread other than the UI thread, unlike invalidate.
        postInvalidate()
    }

    fun setLeftFilePath(leftFilePath: String?) {
        // The path is only stored; the file is read at the next draw, which this setter does not
        // request.
        this.leftFilePath = leftFilePath
    }

    fun setOnVisibilityChangeListener(listener: () -> Unit) {
        // Replaces any earlier callback, because only one is kept.
        this.onVisibilityChangeListener = listener
    }
}
