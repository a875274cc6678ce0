package com.tencent.qcloud.tim.uikit.utils;

/**
 * The chat kit's countdown, as its holders and the family recruit records call it: the app's
 * countdown helper under the kit's names (millis in future, interval, tick and finish delegates).
 */
public class CountDownTimerHelper extends com.zy.gamapp.helper.CountDownTimerHelper {

    public static CountDownTimerHelper getCountDownTimer() {
        return new CountDownTimerHelper();
    }

    public CountDownTimerHelper setMillisInFuture(long millis) {
        setTotalMillis(millis);
        return this;
    }

    public CountDownTimerHelper setCountDownInterval(long millis) {
        setIntervalMillis(millis);
        return this;
    }

    public CountDownTimerHelper setTickDelegate(TickDelegate delegate) {
        setTickListener(delegate);
        return this;
    }

    public CountDownTimerHelper setFinishDelegate(FinishDelegate delegate) {
        setFinishListener(delegate);
        return this;
    }

    /** Runs the finish delegate now (the timer itself is cancelled with cancel()). */
    public void onFinish() {
        finishNow();
    }

    public interface TickDelegate extends TickListener {
    }

    public interface FinishDelegate extends FinishListener {
    }
}
