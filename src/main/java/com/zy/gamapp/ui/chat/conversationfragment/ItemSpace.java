/*
 * Adds a fixed gap below every RecyclerView item by setting only the bottom offset of the Rect
 * handed in.
 */
package com.zy.gamapp.ui.chat.conversationfragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSpace extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels, applied to each item's bottom edge, including the last item's.
     */
    public int spaceHeight;

    public ItemSpace(int mSpaceHeight) {
        this.spaceHeight = mSpaceHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        outRect.bottom = spaceHeight;
    }

}
