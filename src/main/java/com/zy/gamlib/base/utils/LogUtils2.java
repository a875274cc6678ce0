/*
 * Wraps android.util.Log in static helpers. The DEBUG constant gates debug and verbose output,
 * while warn, error and info always log. The short and alias names forward to these, so d, log and
 * logDebug are silenced along with debug.
 */
package com.zy.gamlib.base.utils;

import android.util.Log;

public class LogUtils2 {

    /**
     * Set to true to enable debug and verbose output. Because it is a compile-time constant, the
     * guarded branches cost nothing while it is false.
     */
    public static final boolean DEBUG = false;

    public static void debug(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (DEBUG) Log.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

}
