/*
 * Draws a countdown ring over a filled background disc: the elapsed part as a round-capped arc in
 * the finished color, the rest of the circle in the unfinished color, and optionally a short fixed
 * marker arc. Colors, stroke widths, the starting degree and the progress angle come from the base
 * class; initPaints reads them at construction and onDraw reads the angles on each draw.
 */
package com.zy.gamapp.widgets;

import android.graphics.Color;
import android.graphics.Paint;

public class CountDownCircleProgressView extends BaseCountDownCircleProgressView {
    public android.graphics.RectF arcBounds = new android.graphics.RectF();
    public android.graphics.RectF ringBounds = new android.graphics.RectF();

    public android.graphics.Paint bgPaint = new Paint();
    public android.graphics.Paint progressPaint = new Paint();
    public android.graphics.Paint remainderPaint = new Paint();
    public Paint flagPaint = new Paint();

    public boolean hasFlag;

    public CountDownCircleProgressView(android.content.Context context) {
        this(context, null);
    }

    public CountDownCircleProgressView(android.content.Context context, @androidx.annotation.Nullable android.util.AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownCircleProgressView(android.content.Context context, @androidx.annotation.Nullable android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        // Reads base-class fields, which is why it runs in the constructor only after super has
        // set them.
        progressPaint.setColor(finishedStrokeColor);
        progressPaint.setStyle(android.graphics.Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(finishedStrokeWidth);
        // ROUND caps extend the progress arc past each end by half its stroke width, while the
        // remainder and marker use BUTT and stop exactly at their angles.
        progressPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);

        remainderPaint.setColor(unfinishedStrokeColor);
        remainderPaint.setStyle(android.graphics.Paint.Style.STROKE);
        remainderPaint.setAntiAlias(true);
        remainderPaint.setStrokeWidth(unfinishedStrokeWidth);
        remainderPaint.setStrokeCap(android.graphics.Paint.Cap.BUTT);

        flagPaint.setColor(Color.parseColor("#FFC527"));
        flagPaint.setStyle(android.graphics.Paint.Style.STROKE);
        flagPaint.setAntiAlias(true);
        flagPaint.setStrokeWidth(finishedStrokeWidth);
        flagPaint.setStrokeCap(android.graphics.Paint.Cap.BUTT);

        bgPaint.setColor(innerBackgroundColor);
        bgPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        float maxStrokeWidth = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
        // Insetting by the wider stroke keeps both strokes inside the view, since a stroke is
        // centered on its path; e.g. a 100 px view with widths 8 and 4 gives bounds from 8 to 92.
        arcBounds.set(maxStrokeWidth, maxStrokeWidth, getWidth() - maxStrokeWidth, getHeight() - maxStrokeWidth);
        ringBounds.set(maxStrokeWidth, maxStrokeWidth, getWidth() - maxStrokeWidth, getHeight() - maxStrokeWidth);

        // With width 100 and strokes 8 and 4: (100 - 4 + 4) / 2 = 50, a disc filling the whole
        // width; with equal strokes of 6 it is (100 - 6 + 0) / 2 = 47.
        float centerToRadius = (getWidth() - Math.min(finishedStrokeWidth, unfinishedStrokeWidth) + Math.abs(finishedStrokeWidth - unfinishedStrokeWidth)) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, centerToRadius, bgPaint);
        canvas.drawArc(arcBounds, getStartingDegree(), getProgressAngle(), false, progressPaint);
        // The remainder starts where progress ends and sweeps the rest of 360 degrees, e.g. start
        // -90 and progress 90 give a remainder from 0 sweeping 270, so the two arcs close the
        // circle.
        canvas.drawArc(ringBounds, getStartingDegree() + getProgressAngle(), 360f - getProgressAngle(), false, remainderPaint);
        if (hasFlag) {
            // The marker spans 30 to 40 degrees clockwise from three o'clock, whatever the
            // starting degree.
            canvas.drawArc(ringBounds, 30, 10, false, flagPaint);
        }
    }

    /**
     * The setter itself requests no redraw, so the marker changes on the next draw.
     */
    public void setHasFlag(boolean hasFlag) {
        this.hasFlag = hasFlag;
    }
}
