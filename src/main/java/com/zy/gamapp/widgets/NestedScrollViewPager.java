/*
 * A ViewPager that leaves the gesture to its children while the finger's accumulated travel is
 * more vertical than horizontal. The distances are reset on each down event and summed on each
 * move, and only when horizontal travel is at least as large does ViewPager's own interception
 * logic run.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * <pre>
 * desc   : 竖直方向滑动时不拦截触摸事件的 ViewPager
 * </pre>
 */
public class NestedScrollViewPager extends ViewPager {
    public NestedScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NestedScrollViewPager(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Running sums of absolute movement since the last ACTION_DOWN, in pixels.
     */
    public float totalDy = 0;
    public float totalDx = 0;
    public float lastX, lastY;

    /**
     * down 时记录起点并清零累计距离；move 时累计横向和竖直方向的距离，
     * 竖直方向累计距离大于横向时不拦截，把事件交给子 view
     *
     * @param ev ev
     * @return boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Totals can flip mid-gesture: moves of (3, 5) then (4, 1) give dx 7 and dy 6, so
                // the second move reaches ViewPager's logic.
                if (totalDy > totalDx) {
                    return false;
                }
                break;
        }
        // Down events still reach ViewPager so it can record its own starting point.
        return super.onInterceptTouchEvent(ev);
    }
}
