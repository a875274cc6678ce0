// Stand-in for FlycoTabLayout (com.flyco.tablayout): a fixed row of tabs, each with a title and icons.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/** The tabs share the width; the current one shows its selected icon, the others their unselected one. */
public class CommonTabLayout extends FrameLayout {
    private final TabStrip strip;
    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context, attrs);
        strip.onTabClick = this::setCurrentTab;
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null list throws NullPointerException and an empty one leaves no tabs in this stub, unlike
     * FlycoTabLayout, which throws IllegalStateException for either.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        tabs.clear();
        tabs.addAll(tabEntities);
        CharSequence[] titles = new CharSequence[tabs.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = tabs.get(i).getTabTitle();
        strip.setTitles(titles, true);
        showIcons();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }

    public int getCurrentTab() {
        return strip.currentTab;
    }

    public void setCurrentTab(int position) {
        strip.select(position);
        showIcons();
    }

    public TextView getTitleView(int position) {
        return strip.titleView(position);
    }

    private void showIcons() {
        for (int i = 0; i < tabs.size(); i++) {
            CustomTabEntity tab = tabs.get(i);
            int icon = i == strip.currentTab ? tab.getTabSelectedIcon() : tab.getTabUnselectedIcon();
            strip.titleView(i).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
