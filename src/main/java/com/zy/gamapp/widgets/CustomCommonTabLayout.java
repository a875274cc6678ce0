package com.zy.gamapp.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.flyco.tablayout.SegmentTabLayout;

/**
 * A fixed row of tabs (titles with icons, or titles only) whose current tab is marked by a gradient bar (setIndicatorColors, setRadius);
 * setFirstDraw(true) puts the bar in place without sliding the next time it is drawn.
 */
public class CustomCommonTabLayout extends SegmentTabLayout {
    private final TabGradientIndicator indicator = new TabGradientIndicator(this);

    public CustomCommonTabLayout(Context context) {
        this(context, null);
    }

    public CustomCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setIndicatorColors(int[] colors) {
        indicator.colors = colors;
        invalidate();
    }

    public void setRadius(float radius) {
        indicator.radius = radius;
        invalidate();
    }

    public void setFirstDraw(boolean firstDraw) {
        indicator.firstDraw = firstDraw;
        invalidate();
    }

    @Override
    public void setCurrentTab(int position) {
        super.setCurrentTab(position);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getCurrentTab() < tabCount()) indicator.draw(canvas, getTitleView(getCurrentTab()));
    }

    private int tabCount() {
        return getChildCount() > 0 && getChildAt(0) instanceof android.view.ViewGroup
                ? ((android.view.ViewGroup) getChildAt(0)).getChildCount() : 0;
    }
}
