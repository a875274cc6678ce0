/*
 * Gives bottom spacing of spaceHeight only to items in the last row of a spanCount-column grid.
 */
package com.zy.gamapp.family.affinity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpaceItemDecoration(private val spaceHeight: Int,private val spanCount:Int):RecyclerView.ItemDecoration(){
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        // Ceiling division: 7 items, 3 spans gives 3 rows, so position 6 (row 2) is last.
        val totalRow = (itemCount+spanCount-1)/spanCount
        if(position/spanCount == totalRow-1){
            outRect.bottom = spaceHeight
        }else{
            outRect.bottom = 0
        }

    }
}
