package com.tencent.qcloud.tim.uikit.modules.view;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Moves its text up (negative offset) or down by the given pixels, e.g. to centre smaller text on a line. */
public class VerticalCenterSpan extends MetricAffectingSpan {
    private final int verticalOffset;

    public VerticalCenterSpan(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.baselineShift += verticalOffset;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.baselineShift += verticalOffset;
    }
}
