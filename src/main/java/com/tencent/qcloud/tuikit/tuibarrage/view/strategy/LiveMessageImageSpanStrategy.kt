package com.tencent.qcloud.tuikit.tuibarrage.view.strategy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ImageSpan
import android.view.View
import com.tencent.qcloud.tuikit.tuibarrage.model.LiveMessageDataModel

/**
 * A badge of a barrage line: imageSpan draws it (null when the message has none) and spanAppend
 * puts it into the line at currentIndex, returning the length it added.
 */
interface LiveMessageImageSpanStrategy {

    fun imageSpan(model: LiveMessageDataModel, tagTextView: View): ImageSpan?

    /** One character carries the span, one space follows it; a null span adds nothing. */
    fun spanAppend(span: CharacterStyle?, currentIndex: Int, mResultSpannable: SpannableStringBuilder): Int {
        if (span == null) return 0
        mResultSpannable.append("  ")
        mResultSpannable.setSpan(span, currentIndex, currentIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return 2
    }

    /** Height the badge view is measured to; 0 lets the view take its own height. */
    fun tagHeightPx(): Int = 0

    /** Measures and lays out the view off screen and draws it into a bitmap of its size. */
    fun convertViewToBitmap(view: View): Bitmap? {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = if (tagHeightPx() == 0) {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        } else {
            View.MeasureSpec.makeMeasureSpec(tagHeightPx(), View.MeasureSpec.EXACTLY)
        }
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        if (view.measuredWidth <= 0 || view.measuredHeight <= 0) return null
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
