package com.zy.gamlib.base.utils;

/**
 * Click guard of the base library's confirm popup: a click within the given interval of the last
 * accepted one counts as a fast (repeated) click.
 */
public class PositionTracker {

    public static long lastClickTime = 0;

    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
