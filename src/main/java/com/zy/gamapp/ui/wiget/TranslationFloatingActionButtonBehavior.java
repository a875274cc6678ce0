/*
 * Slides a FloatingActionButton inside a CoordinatorLayout 200 pixels down when a vertically
 * scrolling sibling consumes scroll one way, and back to zero translation when it consumes scroll
 * the other way. CoordinatorLayout calls onStartNestedScroll first and delivers onNestedScroll
 * only when that returned true; onNestedScroll then picks hide or show from the sign of
 * dyConsumed. The public animating flag is shared by both animations: each listener sets it at
 * start and clears it at end, and no new animation starts while it is set.
 */
package com.zy.gamapp.ui.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TranslationFloatingActionButtonBehavior extends FloatingActionButton.Behavior {
    /**
     * True from an animation's start callback to its end callback; onNestedScroll reads it to skip
     * new show or hide calls meanwhile.
     */
    public boolean animating;
    public static final String TAG = "TAG";

    public TranslationFloatingActionButtonBehavior() {
    }

    /**
     * CoordinatorLayout uses this two-argument constructor when the behavior is named in a layout
     * attribute, so it must stay public.
     */
    public TranslationFloatingActionButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void show(final FloatingActionButton fab) {
        ViewCompat.animate(fab)
                .translationY(0)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        animating = true;
                        // Made visible at the start, before the slide, so the button is seen while
                        // it moves back into place.
                        fab.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

    public final void hide(final FloatingActionButton fab) {
        ViewCompat.animate(fab)
                .translationY(200)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animating = false;
                        // Set invisible only after the slide ends, so the button stays visible
                        // while it moves out.
                        fab.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Equality, not a bit test: a scroll that reports both axes is refused, and then
        // onNestedScroll is not called for it.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL; // 只接收垂直方向的滚动事件
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        Log.d(TAG, "onNestedScroll: "+dxConsumed+","+dyConsumed+","+ dxUnconsumed+","+dyUnconsumed+","+ type);
        // 根据滚动的方向来决定按钮的隐藏和显示
        if (dyConsumed > 0 && !animating) { // 向下滚动且当前没有动画在执行
            hide(child); // 隐藏按钮
        } else if (dyConsumed < 0 && !animating) { // 向上滚动且当前没有动画在执行
            show(child); // 显示按钮
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }
}
