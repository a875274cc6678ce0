/*
 * Shows page dots as ImageView children: init builds one per page, playTo and playBy move the
 * selected index, and show repaints every dot from it. Drawables given to the setters appear only
 * after the next init or move, since the setters do not repaint.
 */
package com.tencent.qcloud.tim.uikit.component.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The page dots under a paged gift or menu grid: one dot per page, the current one drawn selected. */
public class GiftIndicatorView extends LinearLayout {

    /**
     * Resource ids for the selected and unselected dot; 0, the default, means a drawn oval is used
     * instead.
     */
    private int selectDrawable;
    private int unSelectDrawable;
    private int current;

    public GiftIndicatorView(Context context) {
        this(context, null);
    }

    public GiftIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSelectDrawable(int resId) {
        selectDrawable = resId;
    }

    public void setUnSelectDrawable(int resId) {
        unSelectDrawable = resId;
    }

    /** One dot per page; the first is selected. */
    public void init(int count) {
        removeAllViews();
        // Dots are 6 dp square with half a dot of margin on each side, so at density 3 they are 18
        // px wide and 18 px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        // Resets to the first page, since the old index may lie past the new dot count.
        current = 0;
        show();
    }

    /** Selects the dot of the given page. */
    public void playTo(int position) {
        // Out-of-range positions, and any position when there are no dots, leave the selection
        // unchanged.
        if (position < 0 || position >= getChildCount()) return;
        current = position;
        show();
    }

    /** Moves the selection from one page's dot to another's. */
    public void playBy(int from, int to) {
        playTo(to);
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView dot = (ImageView) getChildAt(i);
            boolean selected = i == current;
            int res = selected ? selectDrawable : unSelectDrawable;
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(selected ? Color.parseColor("#FF5A8C") : Color.parseColor("#33000000"));
                dot.setImageDrawable(shape);
            }
        }
    }
}
