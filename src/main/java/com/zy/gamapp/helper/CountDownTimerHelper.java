/*
 * Wraps an Android CountDownTimer. Callers set the total time, the interval and two callbacks
 * through chained setters, then call start. The timer object is built lazily by createTimer, which
 * copies the current duration, interval and listeners into a TickingCountDownTimer. Setter calls
 * made after that only reach a timer built later. When the helper is bound to a LifecycleOwner,
 * the destroy event cancels and drops the timer, so a later start builds a fresh one.
 */
package com.zy.gamapp.helper;

import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.zy.gamapp.utils.AppLogger;

public class CountDownTimerHelper implements LifecycleObserver {
    public static final long ONE_SECOND_MILLIS = 1000L;
    //总的时间
    public long totalMillis = 0;
    //间隔
    public long intervalMillis;
    /**
     * Null until createTimer or start runs, and null again after onDestroy; cancel keeps it, so a
     * later start reruns the same timer with its old settings.
     */
    public TickingCountDownTimer timer;

    public TickListener tickListener;
    public FinishListener finishListener;

    public void cancel() {
        if (timer != null) {
            AppLogger.log("取消定时==");
            timer.cancel();
        }
    }

    public void finishNow() {
        if (timer != null) {
            AppLogger.log("取消定时==");
            // Cancels the underlying timer and then calls the finish callback directly.
            timer.cancel();
            timer.onFinish();
        }
    }

    /**
     * Cancelling the previous timer before replacing it stops the replaced countdown from
     * reporting ticks or finish to its listeners.
     */
    public void createTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 未设置间隔时，间隔大于总时长，倒计时期间不会回调 tick
        long interval = intervalMillis;
        if (interval <= 0) {
            // Example: totalMillis 5000 with no interval set gives an interval of 6000 ms.
            interval = totalMillis + ONE_SECOND_MILLIS;
        }
        //两次回调的时间差
        timer = new TickingCountDownTimer(totalMillis, interval);
        //tick回调
        timer.setTickListener(tickListener);
        //结束回调
        timer.setFinishListener(finishListener);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The timer is built only when none exists. CountDownTimer.start restarts the countdown from
     * its full duration, so calling start on a running helper begins again rather than continuing.
     */
    public void start() {
        if (timer == null) {
            createTimer();
        }
        timer.start();
    }


    public static CountDownTimerHelper create() {
        return new CountDownTimerHelper();
    }

    /**
     * Registers this helper as an observer so the ON_DESTROY handler below runs when the owner is
     * destroyed.
     */
    public CountDownTimerHelper bindLifecycle(LifecycleOwner lifecycle) {
        lifecycle.getLifecycle().addObserver(this);
        return this;
    }


    public CountDownTimerHelper setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public CountDownTimerHelper setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    public CountDownTimerHelper setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        return this;
    }

    public CountDownTimerHelper setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
        return this;
    }

    public static class TickingCountDownTimer extends CountDownTimer {
        //间隔回调监听
        public TickListener tickListener;
        //结束回调监听
        public FinishListener finishListener;

        public TickingCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        public void setFinishListener(FinishListener finishListener) {
            this.finishListener = finishListener;
        }

        public void setTickListener(TickListener tickListener) {
            this.tickListener = tickListener;
        }

        /**
         * Called both by the platform at the end of the countdown and directly by finishNow; a
         * null listener makes it a no-op.
         */
        @Override
        public void onFinish() {
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tickListener != null) {
                tickListener.onTick(millisUntilFinished);
            }
        }
    }


    public interface FinishListener {
        void onFinish();
    }

    public interface TickListener {
        void onTick(long millisUntilFinished);
    }
}
