/*
 * Stacks a SegmentedProgressBar with a rounded outline at the top, 16dp tall, and lays text labels
 * over it at fixed horizontal steps. Segment texts are passed straight to the bar, while minute
 * labels become separate child views of this container.
 */
package com.zy.gamapp.ui.wiget

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ConvertUtils
import com.zy.gamapp.base.dpToPx

class SegmentedContainer : FrameLayout {
    constructor(context: Context) : this(context, null)
    /**
     * Always set, because the one-argument constructor delegates to the two-argument one.
     */
    var segmentedProgressBar: SegmentedProgressBar

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 创建并配置进度条
        segmentedProgressBar = SegmentedProgressBar(context).apply {
            // The outline has a 20dp corner radius on a 16dp-tall bar, and clipping to it rounds
            // the bar's drawn content, not just its shadow.
            outlineProvider = RoundOutlineProvider() // 设置圆角
            clipToOutline = true
        }
        addView(segmentedProgressBar, LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(16f)))

    }


    /**
     * Each call adds one new label per string and does not remove labels from earlier calls.
     */
    fun setSegmentMins(minMsgList: List<String>) {
        minMsgList.forEachIndexed { i, it ->
            val view = AppCompatTextView(context)
            view.text = it
            view.setTextColor(Color.parseColor("#80000000"))
            view.textSize = 10f
            view.gravity = Gravity.CENTER
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.topMargin = dpToPx(20)
            // Label i starts at 60dp times i, less dpToPx(10); for i=2 that is 120dp less the
            // offset. Without the next line, the first label would get a negative margin, so it is
            // pinned to 0.
            lp.leftMargin = ConvertUtils.dp2px(60f) * i - dpToPx(10)
            if (i == 0) lp.leftMargin = 0
            addView(view, lp)

        }
        requestLayout()
        invalidate()

    }

    fun setSegmentTexts(texts: Array<String>) {
        segmentedProgressBar.segmentTexts = texts

    }

    class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The rectangle uses the view's current width and height, so its rounding follows the
            // size the view has when the outline is built.
            outline.setRoundRect(0, 0, view.width, view.height, ConvertUtils.dp2px(20f).toFloat())
        }
    }
}
