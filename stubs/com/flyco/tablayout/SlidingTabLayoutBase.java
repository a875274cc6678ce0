// Stand-in for FlycoTabLayout (com.flyco.tablayout): a scrolling row of tabs that follows a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

/** A tapped tab turns the pager to its page; a page turned by swiping makes its tab current and brings it into view. */
public class SlidingTabLayoutBase extends HorizontalScrollView {
    private final TabStrip strip;
    private ViewPager viewPager;

    public SlidingTabLayoutBase(Context context) {
        this(context, null);
    }

    public SlidingTabLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context, attrs);
        strip.onTabClick = position -> {
            if (viewPager != null) viewPager.setCurrentItem(position);
            else setCurrentTab(position);
        };
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This stub does not check its arguments, unlike FlycoTabLayout, which throws
     * IllegalStateException when the pager or its adapter is null, the titles are empty, or their
     * count differs from the page count.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        strip.currentTab = viewPager.getCurrentItem();
        strip.setTitles(titles, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (position != strip.currentTab) strip.select(position);
                strip.indicatorOffset = offset;
                strip.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
    }

    /** Tabs with no pager: a tapped tab becomes current and the tab-select listener hears it. */
    public void setTabData(String[] titles) {
        strip.setTitles(titles, false);
    }

    public void bindTitles(ViewPager viewPager, String[] titles) {
        setViewPager(viewPager, titles);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    public int getCurrentTab() {
        return strip.currentTab;
    }

    public void setCurrentTab(int position) {
        if (viewPager != null && viewPager.getCurrentItem() != position) viewPager.setCurrentItem(position);
        strip.select(position);
        View tab = strip.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    public TextView getTitleView(int position) {
        return strip.titleView(position);
    }

    public TextView getTabView(int position) {
        return getTitleView(position);
    }

    public void setIndicatorColor(int color) {
        strip.indicatorColor = color;
        strip.invalidate();
    }

    /** Shows the tab's badge as a dot. */
    public void showMsg(int position) {
        MsgView badge = strip.msgView(position);
        badge.setText("");
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        badge.getLayoutParams().width = size;
        badge.getLayoutParams().height = size;
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        strip.msgView(position).setVisibility(GONE);
    }

    public MsgView getMsgView(int position) {
        return strip.msgView(position);
    }
}
