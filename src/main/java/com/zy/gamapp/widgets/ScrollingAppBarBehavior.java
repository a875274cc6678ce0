/*
 * Limits how far the app bar can be pushed up when the nested scrolling content is short, by
 * stepping into the pre-scroll phase of CoordinatorLayout's nested scrolling. The first
 * layoutDependsOn call captures the AppBarLayout and registers a listener that mirrors its offset
 * into a field. onNestedPreScroll then measures the target's content, compares it with the bar
 * height and the screen height less 70dp, and either claims half of an upward scroll itself or
 * defers to the stock behavior.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.zy.gamapp.App;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 内容较少时限制 AppBarLayout 的上滑折叠
 */
public class ScrollingAppBarBehavior extends AppBarLayout.Behavior {
    /**
     * Set from the first layoutDependsOn call; verticalOffset holds the bar's latest reported
     * offset and stays 0 until the first report.
     */
    public AppBarLayout appBarLayout;
    public int verticalOffset;

    public ScrollingAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    
    /**
     * Needs appBarLayout to be non-null; layoutDependsOn calls this once, behind its null check.
     */
    public final void setupOffsetListener() {
        // 监听偏移量变化
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffsetValue) {
                        ScrollingAppBarBehavior.this.verticalOffset = verticalOffsetValue;
                    }
                }
        );
    }

    
    /**
     * The null check limits capture and listener registration to the first dependency query; the
     * dependency answer itself comes from the superclass.
     */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View dependency) {
        if (appBarLayout == null) {
            appBarLayout = child;
            setupOffsetListener(); // 注册监听器
        }
        return super.layoutDependsOn(parent, child, dependency);
    }
    
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    
    }
    
    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        Log.v("NonScrolling", String.format("velocityY=%s,consumed=%s", velocityY, consumed));
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
    
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Visible limit: app screen height minus 70dp, converted to pixels with the app context.
        int appBarHeight = child.getHeight();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        int navHeight = AutoSizeUtils.dp2px(App.getAppContext( ),70);
        int maxHeight = screenHeight - navHeight;
    
        int scrollHeight = 0;
        // Targets of other types keep scrollHeight at 0, so they enter the limiting branch
        // whenever the bar height and maxHeight are both positive.
        if (target instanceof NestedScrollView) {
            scrollHeight = getScrollViewContentHeight(target);
        } else if (target instanceof RecyclerView) {
            scrollHeight = getRecyclerContentHeight(target);
        }
        // 内容高度同时小于 appBar 高度和可视高度时，上滑到极限后只消费一半的滑动距离
        if (scrollHeight < appBarHeight && scrollHeight < maxHeight) {
            // How far the bar may travel before limiting starts. Example: bar 1200px, content
            // 1000px, maxHeight 1790px gives 1000 + 1200 - 1790 = 410, so limiting applies once
            // verticalOffset is -410 or lower.
            int canSrollHeight = scrollHeight + appBarHeight - maxHeight;
            if (dy > 0 && verticalOffset <= -canSrollHeight) {
                // Past that point half of an upward dy (40 gives 20) is marked consumed without
                // the superclass moving the bar, leaving the rest to the scrolling child; downward
                // scrolls and earlier offsets get the stock handling.
                consumed[1] = dy / 2;
            } else {
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            }
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }
    
    /**
     * Feeds a down and an up event at the same time and position, reads the Y velocity in pixels
     * per second (units of 1000 ms), and flings only when it is positive.
     */
    public final void flingByVelocity(View target) {
        VelocityTracker velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0, 0, 0));
        
        velocityTracker.addMovement(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 0, 0, 0));
        
        velocityTracker.computeCurrentVelocity(1000);
        int velocityY = (int) velocityTracker.getYVelocity();
        if (velocityY > 0) {
            flingScrollView(target, 0, velocityY);
        }
        velocityTracker.recycle();
    }
    
    /**
     * velocityX is not used, and targets other than a NestedScrollView are left alone.
     */
    public final void flingScrollView(View target, int velocityX, int velocityY) {
        if (target instanceof NestedScrollView) {
            NestedScrollView scrollView = (NestedScrollView) target;
            scrollView.fling(velocityY);
        }
    }
    
    /**
     * 获取内容高度
     */
    public final int getScrollViewContentHeight(View target) {
        int contentHeight = 0;
        NestedScrollView scrollView = (NestedScrollView) target;
        // Measures the direct children of the scroll view's first child, which must be a
        // ViewGroup; with no first child the result is 0.
        ViewGroup viewGroup = (ViewGroup) scrollView.getChildAt(0);
        
        if (viewGroup == null) {
            return contentHeight;
        }
        int count = viewGroup.getChildCount();
        // Each child adds its laid-out height plus 10dp, e.g. three 100px children with 10dp as
        // 30px give 390px.
        for (int i = 0; i < count; i++) {
            contentHeight += viewGroup.getChildAt(i).getHeight();
            contentHeight += AutoSizeUtils.dp2px(App.getAppContext( ),10);
        }
        return contentHeight;
    }
    
    /**
     * 获取内容高度
     */
    public final int getRecyclerContentHeight(View target) {
        int contentHeight = 0;
        RecyclerView recyclerView = (RecyclerView) target;
        // Walks the layout manager's child indices up to the item count, summing the heights of
        // the views returned and skipping indices with no view.
        int count = recyclerView.getLayoutManager().getItemCount();
        for (int i = 0; i < count; i++) {
            View childAt = recyclerView.getLayoutManager().getChildAt(i);
            if (childAt != null) {
                contentHeight += childAt.getHeight();
            }
        }
        return contentHeight;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onDependentViewRemoved(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public void layoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, int layoutDirection) {
        super.layoutChild(parent, child, layoutDirection);
    }

}
