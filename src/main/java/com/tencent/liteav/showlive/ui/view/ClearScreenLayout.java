/*
 * Slides a set of registered child views sideways between offset 0 (shown) and plus or minus the
 * layout width (cleared). onInterceptTouchEvent takes a gesture away from the children once it has
 * moved past the touch slop, and more sideways than up or down. onTouchEvent then follows the
 * finger and clamps the offset; on release it animates to whichever state the drag distance picks.
 * downX, downY, dragging and isCleared carry the gesture's state between these calls.
 */
package com.tencent.liteav.showlive.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A screen whose overlay views can be swiped away: a horizontal swipe in the set direction slides
 * the registered views off screen ("cleared"), a swipe the other way brings them back.
 */
public class ClearScreenLayout extends ConstraintLayout {
    /**
     * These views always move together; null entries are skipped when an offset is applied.
     */
    private final List<View> clearViews = new ArrayList<>();
    private SlideDirection direction = SlideDirection.RIGHT;
    /**
     * This is flipped when animateTo starts, not when the slide ends, so getIsCleared already
     * reports the target during the 200 ms animation.
     */
    private boolean isCleared;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * The finger must travel this many pixels before a move counts as a drag.
     */
    private final int touchSlop;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addClearViews(View... views) {
        clearViews.addAll(Arrays.asList(views));
    }

    public void setSlideDirection(SlideDirection direction) {
        this.direction = direction;
    }

    public boolean getIsCleared() {
        return isCleared;
    }

    public void clearWithoutAnim() {
        // The offset comes from the current width, which is 0 before the first layout.
        setOffset(clearedOffset());
        isCleared = true;
    }

    public void restoreWithoutAnim() {
        setOffset(0);
        isCleared = false;
    }

    private float clearedOffset() {
        // Positive for RIGHT and negative for LEFT; a layout 1080 px wide gives 1080 or -1080.
        return direction == SlideDirection.RIGHT ? getWidth() : -getWidth();
    }

    private void setOffset(float offset) {
        for (View v : clearViews) {
            if (v != null) {
                v.setTranslationX(offset);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Each gesture starts with dragging off, so an earlier drag never carries over.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Horizontal travel must pass the slop and be larger than vertical travel. With
                // slop 24, dx 30 and dy 10 intercepts; dx 30 and dy 40 leaves the event to the
                // children.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no child takes the gesture, events come here directly, so the same slop test is
        // repeated to start a drag.
        if (!dragging) {
            float moveX = event.getX() - downX;
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(moveX) > touchSlop
                    && Math.abs(moveX) > Math.abs(event.getY() - downY)) {
                dragging = true;
            } else {
                // Returning true for ACTION_DOWN keeps the following move events coming to this
                // view.
                return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
            }
        }
        float dx = event.getX() - downX;
        // The drag is measured from the state the gesture began in: 0 when shown, the cleared
        // offset when cleared.
        float base = isCleared ? clearedOffset() : 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float target = base + dx;
                float limit = clearedOffset();
                // Clamps between 0 and the cleared offset, whatever its sign. For example, width
                // 1080 with RIGHT, cleared and dx -1300 gives -220, which is clamped to 0.
                target = limit > 0 ? Math.max(0, Math.min(limit, target)) : Math.min(0, Math.max(limit, target));
                setOffset(target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean towardsClear = direction == SlideDirection.RIGHT ? dx > 0 : dx < 0;
                // A release past a quarter of the width goes the way of the drag; at width 1080
                // that means more than 270 px, and shorter drags snap back to the current state.
                boolean far = Math.abs(dx) > getWidth() / 4f;
                animateTo(far ? towardsClear : isCleared);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void animateTo(boolean cleared) {
        // Starts from the first view's translation, relying on setOffset giving every view the
        // same offset.
        float from = clearViews.isEmpty() || clearViews.get(0) == null ? 0 : clearViews.get(0).getTranslationX();
        float to = cleared ? clearedOffset() : 0;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        animator.start();
        isCleared = cleared;
    }
}
