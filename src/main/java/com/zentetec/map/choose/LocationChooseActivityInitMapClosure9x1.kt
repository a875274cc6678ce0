/*
 * Builds the divider paint and pixel inset once from the RecyclerView's resources when
 * constructed, and onDrawOver reuses them to draw one line per attached child after the items, so
 * it overlays their content.
 */
package com.zentetec.map.choose

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.zentetec.map.R

/**
 * Draws a divider line above each item, inset by 16dp on both sides.
 */
class LocationChooseActivityInitMapClosure9x1(view: RecyclerView) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint().apply {
        strokeWidth = 0.5f
        isAntiAlias = true
        color =
            view.resources.getColor(R.color.x_mop_plugins_color_divider)
    }
    /**
     * 16dp in pixels: with density 3.0 that is 48px, so a child from 0 to 600 gets a line from 48
     * to 552.
     */
    private val padding: Float =
        16 * view.resources.displayMetrics.density

    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            c.drawLine(
                child.left + padding,
                child.top.toFloat(),
                child.right - padding,
                child.top.toFloat(),
                paint
            )
        }
    }
}
