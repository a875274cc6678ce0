package com.tencent.qcloud.tim.uikit.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: each check remembers when it last let a tap through and reports a
 * tap that comes within the given window (in ms) as a fast double click.
 */
public class DoubleClickUtils {
    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastClickId = -1;
    private static long lastIdClickTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClickL(DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(long interval) {
        return isFastDoubleClickL(interval);
    }

    public static synchronized boolean isFastDoubleClickL(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Like isFastDoubleClickL, but only taps on the same view id count as repeats. */
    public static synchronized boolean isFastDoubleClick(int id, long interval) {
        long now = SystemClock.elapsedRealtime();
        if (id == lastClickId && lastIdClickTime != 0 && now - lastIdClickTime < interval) {
            return true;
        }
        lastClickId = id;
        lastIdClickTime = now;
        return false;
    }
}
