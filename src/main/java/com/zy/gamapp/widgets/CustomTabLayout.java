/*
 * A sliding tab bar bound to a ViewPager. Once bound, it exposes the pager and the title views as
 * public fields. It can swap the plain indicator for a gradient bar that is drawn on top of the
 * tabs after the children.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟随 ViewPager 的标签栏；viewPager 和 tabs 在绑定之前为 null，页面据此判断标签是否已经建好
 */
public class CustomTabLayout extends SlidingTabLayout {
    public ViewPager viewPager;
    public List<TextView> tabs;
    private TabGradientIndicator indicator;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager viewPager, String[] titles) {
        // The parent builds the tabs first; only then are their title views collected. tabs ends
        // up with titles.length entries, indexed like the pager's pages.
        super.setViewPager(viewPager, titles);
        this.viewPager = viewPager;
        List<TextView> views = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            views.add(getTitleView(i));
        }
        tabs = views;
    }

    public void setupWithPager(ViewPager viewPager, String[] titles) {
        setViewPager(viewPager, titles);
    }

    public void setupWithViewPager(ViewPager viewPager, String[] titles) {
        setViewPager(viewPager, titles);
    }

    public TextView getTabTextView(int position) {
        return getTitleView(position);
    }

    /** Marks the current tab with a bar in these colors, from left to right, in place of the plain one. */
    public void setIndicatorColors(int... colors) {
        // The gradient indicator is created on the first call only; later calls just replace its
        // colours.
        if (indicator == null) {
            indicator = new TabGradientIndicator(this);
            setWillNotDraw(false);
        }
        indicator.colors = colors;
        // Colour 0 is fully transparent, so the parent's own bar disappears and only the gradient
        // bar is seen.
        setIndicatorColor(0);
        invalidate();
    }

    @Override
    public void setCurrentTab(int position) {
        // Redraws so the gradient bar moves to the newly selected tab.
        super.setCurrentTab(position);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bar is drawn after the children so it sits over them. The bound check skips drawing
        // while the current index has no tab, for example before setViewPager has built any.
        if (indicator != null && getCurrentTab() < getTabCount()) indicator.draw(canvas, getTitleView(getCurrentTab()));
    }
}
