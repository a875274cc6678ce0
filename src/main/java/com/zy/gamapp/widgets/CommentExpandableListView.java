/*
 * An ExpandableListView that measures itself at full content height and forwards nested-scroll
 * calls to a NestedScrollingChildHelper, so it can sit inside a nested-scrolling parent and report
 * scrolls to it. scrollToGroupChild turns a group and child index into a flat list position and
 * smooth-scrolls there.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class CommentExpandableListView extends ExpandableListView implements NestedScrollingChild {

    public NestedScrollingChildHelper helper;

    public CommentExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The helper must exist before setNestedScrollingEnabled, because that method is
        // overridden below to delegate to it.
        helper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public void scrollToGroupChild(int scrollGroupId, int scrollChildId) {
        int adapterId = 0;
        // Counts flat rows before the target group: one header per group plus its children when
        // expanded. E.g. group 0 expanded with 3 children and group 1 collapsed, target group 2
        // child 1: adapterId = 1 + 3 + 1 = 5, and the scroll position is 1 + 5 + 1 = 7, the 1
        // covering the target group's own header.
        for (int i = 0; i < scrollGroupId; i++) {
            adapterId++;
            if (isGroupExpanded(i))
                adapterId += getExpandableListAdapter().getChildrenCount(i);
        }
        super.smoothScrollToPosition(1 + adapterId + scrollChildId);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the size bits left beside the two mode bits of a
        // MeasureSpec; with AT_MOST the list takes the total height of its rows instead of
        // scrolling inside a bounded height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY,
                                       boolean consumed) {
        // This and the overrides below delegate to the helper, which tracks the nested-scrolling
        // parent and the enabled flag.
        return helper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return helper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
                                           int[] offsetInWindow) {
        return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return helper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return helper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        helper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return helper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        helper.stopNestedScroll();
    }
}
