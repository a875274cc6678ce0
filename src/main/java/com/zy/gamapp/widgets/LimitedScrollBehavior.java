/*
 * Layout behavior for content placed under an AppBarLayout that also caps how far a
 * NestedScrollView child may scroll vertically. On every layout pass it attaches a scroll listener
 * that animates the view back to maxScrollDistance whenever it scrolls past it, and leaves the
 * actual layout to the superclass.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.zy.gamapp.R;

public class LimitedScrollBehavior extends AppBarLayout.ScrollingViewBehavior {

    /**
     * The no-argument constructor keeps this 200 px default; the XML constructor replaces it with
     * a dimen resource.
     */
    public int maxScrollDistance = 200; // 最大滚动距离

    public LimitedScrollBehavior() {
        super(); // 默认空构造函数
    }

    public LimitedScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 从 dimen 资源中获取最大滚动距离
        maxScrollDistance = context.getResources().getDimensionPixelSize(R.dimen.max_scroll_distance);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The listener is set again on each layout and replaces any scroll listener set elsewhere;
        // children that are not a NestedScrollView get no cap.
        if (child instanceof NestedScrollView) {
            ((NestedScrollView) child).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: with a cap of 200, a scroll to 250 starts a smooth scroll back to
                    // 200, which also resets the horizontal offset to 0.
                    if (scrollY > maxScrollDistance) {
                        v.smoothScrollTo(0, maxScrollDistance);
                    }
                }
            });
        }
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
