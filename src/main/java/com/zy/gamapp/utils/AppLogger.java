/*
 * Static facade that forwards every call to the LogUtils method of the matching level (i, d, w or
 * e), passing the arguments straight through; it keeps no state and needs no call order. Several
 * names (log, d and debug; i and info) are aliases for the same call.
 */
package com.zy.gamapp.utils;

import com.blankj.utilcode.util.LogUtils;

/**
 * 代理工具类，通过日志工具对外提供简洁直观的Api
 *
 * @deprecated
 *      推荐使用{@link com.blankj.utilcode.util.LogUtils}
 */
@Deprecated
public class AppLogger {



    public static void setLogEnabled(boolean isDebug) {

    }

    /**
     * LogUtils.i takes only Object varargs, so the tag is not a separate tag parameter here but
     * becomes the first of the logged contents.
     */
    public static void logInfo(String tag, Object... message) {
        com.blankj.utilcode.util.LogUtils.i(tag, message);
    }

    /**
     * LogUtils is called with throwable, format and args together as its varargs contents.
     */
    public static void logInfo(Throwable throwable, String format, Object... args) {
        LogUtils.i(throwable, format, args);
    }

    public static void logDebug(String message, Object... args) {
        LogUtils.d(message, args);
    }

    public static void logDebug(Throwable throwable, String format, Object... args) {
        LogUtils.d(throwable, format, args);
    }

    public static void logWarn(Throwable throwable, String format, Object... args) {
        LogUtils.w(throwable, format, args);
    }

    public static void logError(Throwable throwable, String format, Object... args) {
        LogUtils.e(throwable, format, args);
    }

    public static void logError(String message, Object... args) {
        LogUtils.e(message, args);
    }

    public static void logWarn(String message, Object... args) {
        LogUtils.w(message, args);
    }

    /**
     * log, d and debug all produce the same LogUtils.d call, so switching a caller between them
     * changes nothing.
     */
    public static void log(Object... contents) {
        LogUtils.d(contents);
    }

    public static void d(Object... contents) {
        LogUtils.d(contents);
    }

    public static void debug(Object... contents) {
        LogUtils.d(contents);
    }

    public static void i(Object... contents) {
        LogUtils.i(contents);
    }

    public static void info(Object... contents) {
        LogUtils.i(contents);
    }

    public static void e(Object... contents) {
        LogUtils.e(contents);
    }
}
