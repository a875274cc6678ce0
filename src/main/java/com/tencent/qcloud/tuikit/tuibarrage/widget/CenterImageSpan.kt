/*
 * Centres an inline image on the font's ascent-to-descent band. getSize widens the line metrics to
 * hold the image around that middle, and draw moves the canvas there before drawing.
 */
package com.tencent.qcloud.tuikit.tuibarrage.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An image in a line of text, drawn centred on the text's height instead of on its baseline */
class CenterImageSpan : ImageSpan {

    constructor(context: Context, bitmap: Bitmap?) : super(context, bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    constructor(drawable: Drawable) : super(drawable)

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontFm = paint.fontMetricsInt
            val fontHeight = fontFm.descent - fontFm.ascent
            val center = fontFm.ascent + fontHeight / 2
            // Example: ascent -28 and descent 7 give a center of -11. A 40-pixel image widens the
            // line to -31..9, while a 20-pixel image keeps -28..7.
            fm.ascent = minOf(fontFm.ascent, center - rect.height() / 2)
            fm.descent = maxOf(fontFm.descent, center + rect.height() / 2)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        val fm = paint.fontMetricsInt
        // With the same font and a 40-pixel image, (7 - 28) / 2 truncates to -10, so the image's
        // top lands at y - 30.
        val transY = y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2
        // Restoring the canvas keeps the shift off whatever is drawn after this span.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
