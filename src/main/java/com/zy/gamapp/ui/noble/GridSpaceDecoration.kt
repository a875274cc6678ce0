package com.zy.gamapp.ui.noble

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a grid of [spanCount] columns: [columnSpacing] between columns, [rowSpacing] between
 * rows and [edgeSpacing] along the left and right edges.
 */
class GridSpaceDecoration(
    private val spanCount: Int,
    private val columnSpacing: Int,
    private val rowSpacing: Int,
    private val edgeSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Each cell takes an even share of the row's spacing, so all cells keep the same width.
        val total = edgeSpacing * 2 + columnSpacing * (spanCount - 1)
        val perCell = total / spanCount
        outRect.left = edgeSpacing + column * columnSpacing - column * perCell
        outRect.right = perCell - outRect.left
        outRect.top = if (position < spanCount) 0 else rowSpacing
    }
}
