// Stand-in for XPopup (com.lxj.xpopup): the frame that holds a popup's implementation layout at the popup's size limits.
package com.lxj.xpopup.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

/** Measures its child no wider or higher than the popup's max size, and exactly at its popup size when one is set. */
@SuppressLint("ViewConstructor")
class PopupContainer extends FrameLayout {
    private final BasePopupView owner;

    PopupContainer(Context context, BasePopupView owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(limit(widthMeasureSpec, owner.getPopupWidth(), owner.getMaxWidth()),
                limit(heightMeasureSpec, owner.getPopupHeight(), owner.getMaxHeight()));
    }

    private static int limit(int spec, int exact, int max) {
        if (exact > 0) return MeasureSpec.makeMeasureSpec(exact, MeasureSpec.EXACTLY);
        if (max <= 0) return spec;
        int size = MeasureSpec.getSize(spec);
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.UNSPECIFIED || size > max) {
            return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        return spec;
    }
}
