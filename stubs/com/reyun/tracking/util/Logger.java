// Stand-in for the Reyun tracking SDK's logger (com.reyun.tracking.util): Android's log.
package com.reyun.tracking.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
