package com.tencent.qcloud.tuicore.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that runs across its width once, from the right edge until it has left on the
 * left, like a marquee. startScroll runs it over the given number of seconds; the listener hears
 * when the run ends (onMarqueeFinished) or is stopped before its end (onMarqueeCancel).
 */
public class HorizontalScrollTextView extends AppCompatTextView {

    /** Told how a run ended */
    public interface MarqueeListener {
        void onMarqueeFinished();

        void onMarqueeCancel();
    }

    private static final int DEFAULT_SECONDS = 5;

    private ValueAnimator animator;
    private MarqueeListener listener;

    public HorizontalScrollTextView(Context context) {
        this(context, null);
    }

    public HorizontalScrollTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    /** Runs the text across once over showTime seconds (a default when null or not positive) */
    public void startScroll(Integer showTime, MarqueeListener listener) {
        cancelRun(false);
        this.listener = listener;
        post(() -> run(showTime == null || showTime <= 0 ? DEFAULT_SECONDS : showTime));
    }

    private void run(int seconds) {
        float textWidth = getPaint().measureText(getText().toString());
        int from = -getWidth();
        int to = (int) textWidth;
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(seconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled || animation != animator) return;
                animator = null;
                MarqueeListener l = listener;
                listener = null;
                if (l != null) l.onMarqueeFinished();
            }
        });
        animator.start();
    }

    /** Runs the text across once over showTime seconds; onEnd runs when the run is over, finished or stopped */
    public void startScroll(long showTime, Runnable onEnd) {
        startScroll((int) showTime, new MarqueeListener() {
            @Override
            public void onMarqueeFinished() {
                onEnd.run();
            }

            @Override
            public void onMarqueeCancel() {
                onEnd.run();
            }
        });
    }

    /** Whether a run is going on */
    public boolean isScroll() {
        return animator != null;
    }

    /** Puts the text back at its start, for the view to be used again */
    public void scrollToStart() {
        scrollTo(0, 0);
    }

    /** Stops a run that is still going (its listener hears onMarqueeCancel) and puts the text back */
    public void stopScroll() {
        cancelRun(true);
        scrollTo(0, 0);
    }

    private void cancelRun(boolean notify) {
        ValueAnimator running = animator;
        MarqueeListener l = listener;
        animator = null;
        listener = null;
        if (running != null) {
            running.cancel();
            if (notify && l != null) l.onMarqueeCancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRun(true);
        super.onDetachedFromWindow();
    }
}
