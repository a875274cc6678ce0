/*
 * An ExpandableListView that declares the ScrollingView and NestedScrollingChild2/3 interfaces,
 * and each of these methods returns false, 0 or nothing: no nested scroll is started or
 * dispatched, and every scroll extent, offset and range is 0. A parent querying it through these
 * interfaces therefore sees no nested-scrolling parent and no scrollable content.
 * scrollToGroupChild uses the same group-to-position arithmetic as CommentExpandableListView.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.ScrollingView;

public class CommentListView extends ExpandableListView implements ScrollingView, NestedScrollingChild2, NestedScrollingChild3 {
    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The typed nested-scroll calls report no parent and consume nothing, so a parent gets no
     * pre-scroll or scroll offers through these paths.
     */
    @Override
    public boolean startNestedScroll(int axes, int type) {
        return false;
    }

    @Override
    public void stopNestedScroll(int type) {

    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return false;
    }

    /**
     * Nothing is dispatched, so the consumed array is left as passed in.
     */
    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {

    }

    /**
     * These methods also override View's own scrollbar computations, so scrollbar drawing for this
     * list sees zero extent, offset and range on both axes.
     */
    @Override
    public int computeHorizontalScrollExtent() {
        return 0;
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return 0;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return 0;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return 0;
    }

    public void scrollToGroupChild(int scrollGroupId, int scrollChildId) {
        int adapterId = 0;
        for (int i = 0; i < scrollGroupId; i++) {
            adapterId++;
            if (isGroupExpanded(i))
                adapterId += getExpandableListAdapter().getChildrenCount(i);
        }
        // The 1 skips the target group's header row; earlier groups count one row each plus their
        // children when expanded.
        super.smoothScrollToPosition(1 + adapterId + scrollChildId);
    }
}
