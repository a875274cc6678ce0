package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Guards against repeated taps: the checks remember when they last let a tap through and report a
 * tap that comes within the given window (in ms) as a fast double click. A tap that passes through
 * several checks (a panel's, then its sender's) is one tap: the checks after the first let it on.
 */
public class DoubleClickUtils {
    private static final long DEFAULT_INTERVAL = 500;
    private static long lastClickTime;
    private static int lastClickId = -1;
    private static long lastIdClickTime;
    /** Set while the main thread still handles the tap last let through. */
    private static boolean tapInHand;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClickL(DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick(long interval) {
        return isFastDoubleClickL(interval);
    }

    public static synchronized boolean isFastDoubleClickL(long interval) {
        if (tapInHand) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        tapInHand = true;
        new Handler(Looper.getMainLooper()).post(() -> tapInHand = false);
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
