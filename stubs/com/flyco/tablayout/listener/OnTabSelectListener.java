// Stand-in for FlycoTabLayout (com.flyco.tablayout): hears a tab being picked, or picked again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
