/*
 * Keeps every running timer in one map keyed by its name. Each TimerTask posts itself to a
 * main-thread handler once a second and checks on each run that it is still the map's entry for
 * its key. Adding or removing a timer means replacing or dropping that entry and cancelling its
 * pending post. Because of this, a post that is already queued dies quietly. The tasks read and
 * change the map from the main thread.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Named second timers on the main thread. A timer ticks once a second (onExecution with the
 * seconds elapsed) and ends after its duration (onTimeEnd); a TimerDispatchEvent fires every
 * duration seconds until it is removed. Adding a name that runs replaces it.
 */
public class TimerDispatchHelper {
    private static final TimerDispatchHelper INSTANCE = new TimerDispatchHelper();

    public static TimerDispatchHelper getInstance() {
        return INSTANCE;
    }

    public interface OnTimerDispatchListener {
        void onTimeEnd(String key);

        default void onExecution(String key, int elapsedSeconds) {
        }
    }

    /** A repeating timer: OnTimeDispatch every period until removeTimer. */
    public abstract static class TimerDispatchEvent implements OnTimerDispatchListener {
        public final String key;

        public TimerDispatchEvent(String key) {
            this.key = key;
        }

        public abstract void OnTimeDispatch();

        @Override
        public void onTimeEnd(String key) {
            OnTimeDispatch();
        }
    }

    public class TimerTask implements Runnable {
        public final String key;
        public final int duration;
        public final OnTimerDispatchListener listener;
        public int elapsed;

        TimerTask(String key, int duration, OnTimerDispatchListener listener) {
            this.key = key;
            this.duration = duration;
            this.listener = listener;
        }

        @Override
        public void run() {
            // A task that was removed, or replaced under the same key, is no longer the map's
            // entry and stops here, so a post already queued cannot revive it.
            if (timers.get(key) != this) return;
            // With duration 3, the ticks at 1s and 2s call onExecution with 1 and 2, and the tick
            // at 3s ends the timer. A duration of 0 or 1 ends on the first tick.
            elapsed++;
            if (elapsed < duration) {
                listener.onExecution(key, elapsed);
                handler.postDelayed(this, 1000);
                return;
            }
            // A repeating event resets its count and posts again before onTimeEnd, so a
            // removeTimer inside the callback can still cancel it. A one-shot timer leaves the map
            // first, so the same key can be added again from onTimeEnd.
            if (listener instanceof TimerDispatchEvent) {
                elapsed = 0;
                handler.postDelayed(this, 1000);
            } else {
                timers.remove(key);
            }
            listener.onTimeEnd(key);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, TimerTask> timers = new HashMap<>();

    public void addTimer(String key, int seconds, OnTimerDispatchListener listener) {
        // Replacing cancels the old task's pending post and takes it out of the map, so only the
        // new task's posts run.
        removeTimer(key);
        TimerTask task = new TimerTask(key, seconds, listener);
        timers.put(key, task);
        handler.postDelayed(task, 1000);
    }

    public void removeTimer(String key) {
        TimerTask task = timers.remove(key);
        if (task != null) handler.removeCallbacks(task);
    }

    public void removeValueKeyOrCancelTimerKey(String key) {
        removeTimer(key);
    }

    public void removeTimerPrefix(String prefix) {
        // The keys are copied because removeTimer changes the map, and changing it while iterating
        // its own key set would throw ConcurrentModificationException.
        for (String key : new ArrayList<>(timers.keySet())) {
            if (key.startsWith(prefix)) removeTimer(key);
        }
    }

    public TimerTask getTimerTask(String key) {
        return timers.get(key);
    }

    public void clearTimer() {
        for (String key : new ArrayList<>(timers.keySet())) removeTimer(key);
    }
}
