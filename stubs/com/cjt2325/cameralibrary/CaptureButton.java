// Stand-in for CameraLibrary (com.cjt2325.cameralibrary.CaptureButton): the round capture button. A tap is a photo
// (listener onResume); a long press records (onStart ... onSeek(ms) when released or at the limit, onPositionChanged(ms)
// when shorter than the minimum); resetState() goes back to the idle state.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.callback2.ProgressListener;

/**
 * Tracks only press timing and recording state: a finger move is ignored (the switch's default
 * case), whereas CameraLibrary's button reports an upward drag during recording as a zoom to its
 * listener.
 */
public class CaptureButton extends View {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;
    private static final long LONG_PRESS_MS = 500;

    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ProgressListener listener;
    private int buttonState = BUTTON_STATE_BOTH;
    private int maxDuration = 10_000;
    private int minDuration = 1_500;
    private boolean recording;
    private long pressedAt;
    private final Runnable startRecord = this::startRecording;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) return;
            long elapsed = SystemClock.elapsedRealtime() - pressedAt - LONG_PRESS_MS;
            if (elapsed >= maxDuration) {
                stopRecording(maxDuration);
            } else {
                invalidate();
                postDelayed(this, 100);
            }
        }
    };

    public CaptureButton(Context context, int size) {
        super(context);
        this.size = size;
    }

    public void setCaptureLisenter(ProgressListener listener) {
        this.listener = listener;
    }

    public void setDuration(int duration) {
        this.maxDuration = duration;
    }

    public void setMinDuration(int duration) {
        this.minDuration = duration;
    }

    public void setButtonFeatures(int state) {
        this.buttonState = state;
    }

    public void resetState() {
        removeCallbacks(startRecord);
        removeCallbacks(tick);
        recording = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws two still circles whose inner one shrinks while recording, with no arc for elapsed
        // time, unlike CameraLibrary's button, which sweeps a progress arc as recording runs.
        float c = size / 2f;
        paint.setColor(recording ? Color.RED : Color.LTGRAY);
        canvas.drawCircle(c, c, c, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(c, c, recording ? c * 0.5f : c * 0.75f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedAt = SystemClock.elapsedRealtime();
                if (buttonState != BUTTON_STATE_ONLY_CAPTURE) postDelayed(startRecord, LONG_PRESS_MS);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startRecord);
                if (recording) {
                    stopRecording(SystemClock.elapsedRealtime() - pressedAt - LONG_PRESS_MS);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && buttonState != BUTTON_STATE_ONLY_RECORDER) {
                    performClick();
                    if (listener != null) listener.onResume();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startRecording() {
        recording = true;
        invalidate();
        if (listener != null) listener.onStart();
        postDelayed(tick, 100);
    }

    private void stopRecording(long elapsed) {
        removeCallbacks(tick);
        recording = false;
        invalidate();
        if (listener == null) return;
        if (elapsed < minDuration) {
            listener.onPositionChanged(elapsed);
        } else {
            listener.onSeek(elapsed);
        }
    }
}
