package com.zy.gamapp.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A ring that fills as a countdown runs: the finished arc grows from the top clockwise while the
 * unfinished arc shrinks. Subclasses draw it from the colours, stroke widths, the starting degree
 * and the progress angle kept here.
 */
public class BaseCountDownCircleProgressView extends View {

    /** Called as the countdown runs and when it is over. */
    public interface OnCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /** Finished arc colour. */
    protected int finishedStrokeColor = Color.parseColor("#FF5A8C");
    /** Unfinished arc colour. */
    protected int unfinishedStrokeColor = Color.parseColor("#33FFFFFF");
    /** Inner disc colour. */
    protected int innerBackgroundColor = Color.TRANSPARENT;
    /** Finished arc stroke width (px). */
    protected float finishedStrokeWidth;
    /** Unfinished arc stroke width (px). */
    protected float unfinishedStrokeWidth;
    private float progress;
    private float max = 100f;
    private int startingDegree = 270;
    private CountDownTimer timer;

    public BaseCountDownCircleProgressView(Context context) {
        this(context, null);
    }

    public BaseCountDownCircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCountDownCircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        finishedStrokeWidth = 3 * density;
        unfinishedStrokeWidth = 3 * density;
    }

    public int getFinishedStrokeColor() {
        return finishedStrokeColor;
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public int getUnfinishedStrokeColor() {
        return unfinishedStrokeColor;
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    public void setInnerBackgroundColor(int color) {
        innerBackgroundColor = color;
        invalidate();
    }

    public int getStartingDegree() {
        return startingDegree;
    }

    public void setStartingDegree(int degree) {
        startingDegree = degree;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    public float getProgressAngle() {
        return progress / max * 360f;
    }

    /** Runs the ring over the given time (restarting any running countdown), reporting each tick and the end. */
    public void startCountDown(long millis, OnCountDownListener listener) {
        stopCountDown();
        setProgress(0f);
        timer = new CountDownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                setProgress((millis - millisUntilFinished) * max / millis);
                if (listener != null) listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setProgress(max);
                if (listener != null) listener.onFinish();
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }
}
