// Stand-in for FlycoTabLayout (com.flyco.tablayout.SegmentTabLayout): a row of text tabs, optionally tied to a ViewPager2.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/** Once tied to a ViewPager2, a tapped tab turns the pager to its page and a page turned otherwise makes its tab current. */
public class SegmentTabLayout extends CommonTabLayout {
    private ViewPager2 viewPager;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : titles) {
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        setTabData(tabs);
    }

    /** Sets the titles and ties the tabs to the pager. */
    public void BAaab(ViewPager2 viewPager, String[] titles) {
        this.viewPager = viewPager;
        setTabData(titles);
        setCurrentTab(viewPager.getCurrentItem());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (getCurrentTab() != position) setCurrentTab(position);
            }
        });
    }

    @Override
    public void setCurrentTab(int position) {
        super.setCurrentTab(position);
        if (viewPager != null && viewPager.getCurrentItem() != position) viewPager.setCurrentItem(position);
    }
}
