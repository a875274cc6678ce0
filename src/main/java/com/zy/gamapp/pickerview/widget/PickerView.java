package com.zy.gamapp.pickerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

/**
 * One wheel column of a picker: the platform NumberPicker, as tall as visibleItemCount rows so the
 * rows around the selected one stay in view.
 */
public class PickerView extends NumberPicker {

    private int visibleItemCount = 3;

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = Math.max(1, visibleItemCount);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int rowHeight = (int) (getResources().getDisplayMetrics().density * 36);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(rowHeight * visibleItemCount, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
