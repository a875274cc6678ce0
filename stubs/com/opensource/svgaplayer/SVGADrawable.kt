// Stand-in for SVGAPlayer (com.opensource.svgaplayer): draws the still image of an SVGA file fitted into its bounds
// (centre-inside); no frames are rendered.
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

open class SVGADrawable @JvmOverloads constructor(
    val videoItem: SVGAVideoEntity,
    val dynamicItem: SVGADynamicEntity = SVGADynamicEntity()
) : Drawable() {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    /** When set, nothing is drawn (the view was cleared). */
    var cleared = false
        set(value) { field = value; invalidateSelf() }
    /**
     * Only stored here: draw ignores it and setting it does not redraw, while the library's
     * SVGADrawable draws the frame it names and invalidates when it changes.
     */
    var currentFrame = 0

    override fun draw(canvas: Canvas) {
        val bitmap = videoItem.stillImage ?: return
        if (cleared || bitmap.isRecycled) return
        val b = bounds
        if (b.isEmpty) return
        val scale = minOf(b.width().toFloat() / bitmap.width, b.height().toFloat() / bitmap.height)
        val w = (bitmap.width * scale).toInt()
        val h = (bitmap.height * scale).toInt()
        val left = b.left + (b.width() - w) / 2
        val top = b.top + (b.height() - h) / 2
        canvas.drawBitmap(bitmap, null, Rect(left, top, left + w, top + h), paint)
    }

    override fun getIntrinsicWidth(): Int =
        videoItem.videoWidth.toInt().takeIf { it > 0 } ?: videoItem.stillImage?.width ?: -1

    override fun getIntrinsicHeight(): Int =
        videoItem.videoHeight.toInt().takeIf { it > 0 } ?: videoItem.stillImage?.height ?: -1

    override fun setAlpha(alpha: Int) { paint.alpha = alpha; invalidateSelf() }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter; invalidateSelf() }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
