/*
 * Base for a row of equal square items: a subclass places them in layoutItems after the
 * LinearLayout pass, and onMeasure sizes the view from the item count, item width and spacing.
 * setData stores the list and asks for a new layout and redraw, which runs both steps again.
 */
package com.zy.gamapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

public abstract class MultipleImageView<T> extends LinearLayout {
    /**
     * Gap between items in px; itemWidth below is the side of each square item in px.
     */
    public float spacing = 10;
    public List<T> data;
    public int maxItem = 3;
    /**
     * Computed once when the view is created, from 23 dp.
     */
    public int itemWidth = ConvertUtils.dp2px(23);
    public boolean hasData;

    public MultipleImageView(Context context) {
        super(context);
    }

    public MultipleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // data may still be null here, so layoutItems must accept a null list.
        layoutItems(data, l, t, r, b);
    }

    public abstract void layoutItems(List<T> data, int l, int t, int r, int b);

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no list, the size from LinearLayout's own measuring stands.
        if (data == null) {
            return;
        }
        // For example, 3 items of 23 dp (about 69 px at 3x density) with spacing 10 give 69*3 +
        // 10*2 = 227 px plus horizontal padding. An empty list gives just the horizontal padding.
        int width = (int) (itemWidth * data.size() + spacing * Math.max(data.size() - 1, 0) + getPaddingLeft() + getPaddingRight());
        int height = itemWidth + getPaddingTop() + getPaddingBottom();
        // This size takes no account of the measure specs from the parent.
        setMeasuredDimension(width, height);
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /** The gap between items in pixels: the spacing under the name some callers use */
    public int getMargin() {
        return (int) spacing;
    }

    /**
     * The int margin becomes the float spacing, so getMargin returns it unchanged.
     */
    public void setMargin(int margin) {
        this.spacing = margin;
    }

    public void setMaxItem(int maxItem) {
        this.maxItem = maxItem;
    }

    public void setData(List<T> data) {
        this.data = data;
        requestLayout();
        invalidate();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

}
