/*
 * Counts down from a fixed duration in one-second steps by reposting one Runnable on a Handler,
 * reporting each remaining value and the end to a TickListener. start, pause, resume, stop and
 * reset all work on the shared running flag and remainingMillis, and the first tick always fires
 * one second after start or resume. Stop and pause keep remainingMillis, so resume carries on from
 * there, while reset restores the full duration.
 */
package com.zy.gamapp.ui.login.splash;

import android.os.Handler;

public class CountdownTimer {
    public long totalMillis;
    public long remainingMillis;
    public Runnable tickRunnable;
    /**
     * Created with the no-argument constructor, so ticks run on the looper of the thread that
     * built the timer.
     */
    public Handler handler;
    public boolean running;

    public interface TickListener {
        void onTick(long remainingMillis);
        void onFinish();
    }

    public TickListener listener;

    public CountdownTimer(long totalMillis, TickListener listener) {
        this.totalMillis = totalMillis;
        this.remainingMillis = totalMillis;
        this.handler = new Handler();
        this.running = false;
        this.listener = listener;

        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Subtracts before checking, so for 3000 ms the listener gets onTick(2000), then
                // onTick(1000), then onFinish; with 2500 ms it gets 1500, 500, then onFinish at
                // -500.
                remainingMillis -= 1000;
                if (remainingMillis > 0) {
                    if (listener != null) {
                        listener.onTick(remainingMillis);
                    }
                    handler.postDelayed(this, 1000);
                } else {
                    running = false;
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }
        };
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tickRunnable, 1000);
        }
    }

    public void pause() {
        if (running) {
            running = false;
            handler.removeCallbacks(tickRunnable);
        }
    }

    public void resume() {
        // Unlike start, this refuses to run once the time is used up, so a finished timer stays
        // finished until reset.
        if (!running && remainingMillis > 0) {
            running = true;
            handler.postDelayed(tickRunnable, 1000);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    public void reset() {
        remainingMillis = totalMillis;
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    public long getRemainingMillis() {
        return remainingMillis;
    }
}
