/*
 * Sets per-item offsets so items in a GridLayoutManager or StaggeredGridLayoutManager get equal
 * gaps, with the outer edges optionally included. Items before startPosition and the last
 * footerCount items get no offsets. Column, row and span count are read from the layout manager on
 * each call and stored in spanCount. firstFullSpanIndex keeps state between calls for staggered
 * grids.
 */
package com.zy.gamapp.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * (通用)间隔存在的网格布局
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int startPosition;
    /**
     * Defaults to 1, so the last adapter item gets no offsets unless setFooterCount(0) is called.
     */
    public int footerCount = 1;
    public int spanCount;
    public int spacing;
    public boolean includeEdge;
    /**
     * Stays -1 until a full-span item is found within the first spanCount real positions. After
     * that it is never reset, even when the data changes.
     */
    public int firstFullSpanIndex = -1;

    public GridSpaceItemDecoration setStartAndFooter(int start, int footer) {
        this.startPosition = start;
        this.footerCount = footer;
        return this;
    }

    /**
     * @param spacing 空隙
     */
    public GridSpaceItemDecoration(int spacing) {
        this(spacing, true);
    }

    /**
     * @param spacing     空隙
     * @param includeEdge 包含外边
     */
    public GridSpaceItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * @param spanCount   一行的个数
     * @param spacing     空隙
     */
    @Deprecated
    public GridSpaceItemDecoration(int spanCount, int spacing) {
        this(spanCount, spacing, true);
    }

    /**
     * @param spanCount   一行的个数
     * @param spacing     空隙
     * @param includeEdge 包含外边
     */
    @Deprecated
    public GridSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpaceItemDecoration setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public GridSpaceItemDecoration setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int dataCount = state.getItemCount();
        int pos = parent.getChildAdapterPosition(view);

        //not in [startPosition, dataCount - 1 - footerCount]
        if ((pos < startPosition) || (pos > dataCount - 1 - footerCount)) {
            return;
        }

        boolean isFullSpan = false;
        int row = -1;
        int col = 0;
        RecyclerView.LayoutManager lp = parent.getLayoutManager();
        if (lp instanceof GridLayoutManager) {
            GridLayoutManager glm = ((GridLayoutManager) lp);
            GridLayoutManager.SpanSizeLookup spanSizeLookup = glm.getSpanSizeLookup();
            int spanTotal = glm.getSpanCount();
            int spanSize = spanSizeLookup.getSpanSize(pos);
            // spanCount becomes the number of items of this size that fit in a row. With 4 spans
            // and a span size of 2, spanCount is 2, and span index 2 gives col 1.
            spanCount = spanTotal / spanSize;
            int index = spanSizeLookup.getSpanIndex(pos, spanTotal);
            col = index / spanSize;
            // row is used only to test for the first row; subtracting startPosition moves which
            // group counts as row 0.
            row = spanSizeLookup.getSpanGroupIndex(pos, spanTotal) - startPosition;
        } else if (lp instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            col = layoutParams.getSpanIndex();
            isFullSpan = layoutParams.isFullSpan();
            spanCount = ((StaggeredGridLayoutManager) lp).getSpanCount();
        }
        int realPosition = pos - startPosition;
        if (includeEdge) {
            if (isFullSpan) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                // The gaps stay equal: with spacing 30 and 3 columns, col 0 gets 30/10, col 1 gets
                // 20/20 and col 2 gets 10/30 (left/right). Each inner gap then sums to 30, the
                // same as the outer edges.
                outRect.left = spacing - col * spacing / spanCount;
                outRect.right = (col + 1) * spacing / spanCount;
            }
            // In a GridLayoutManager, only first-row items within the first spanCount real
            // positions get top spacing. Every counted item gets bottom spacing.
            if (row > -1) {
                if (row < 1) {
                    if (realPosition < spanCount) outRect.top = spacing;
                }
            } else {
                // In a staggered grid, once a full-span item is seen among the first spanCount
                // positions, items at or after it no longer count as first row.
                if (firstFullSpanIndex == -1) {
                    if (realPosition < spanCount && isFullSpan) firstFullSpanIndex = realPosition;
                }
                boolean itemNotFullSpan = firstFullSpanIndex != -1 && realPosition >= firstFullSpanIndex;
                boolean firstRow = realPosition < spanCount && !itemNotFullSpan;
                if (firstRow) outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            if (isFullSpan) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                // Without edges, spacing 30 over 3 columns gives col 0 0/20, col 1 10/10 and col 2
                // 20/0 (left/right): the outer sides are 0 and the inner gaps are 30.
                outRect.left = col * spacing / spanCount;
                outRect.right = spacing - (col + 1) * spacing / spanCount;
            }
            if (row > -1) {
                // Here the spacing goes on the top of every row after the first, and no bottom
                // offset is set.
                if (row >= 1) {
                    outRect.top = spacing;
                }
            } else {
                if (firstFullSpanIndex == -1) {
                    if (realPosition < spanCount && isFullSpan) firstFullSpanIndex = realPosition;
                }
                // In a staggered grid, an item is in the first row only if it is within the first
                // spanCount positions and is not full span, and no full-span item has been
                // recorded, unless it is position 0.
                boolean inFirstRow = (realPosition < spanCount && (!isFullSpan || realPosition == 0) && (firstFullSpanIndex == -1 || realPosition == 0));

                if (!inFirstRow) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
