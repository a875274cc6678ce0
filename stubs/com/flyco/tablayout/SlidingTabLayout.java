// Stand-in for FlycoTabLayout (com.flyco.tablayout): the sliding tab layout as layouts name it.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingTabLayout extends SlidingTabLayoutBase {
    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
