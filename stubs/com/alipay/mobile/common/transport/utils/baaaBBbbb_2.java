// Stand-in for the mPaaS transport's log utility (LogCatUtil) under its shrunk name (baaaBBbbb_2), for the overloads
// with a throwable whose real name the callers do not show: hands each call on to LogCatUtil at warn level.
package com.alipay.mobile.common.transport.utils;

public final class baaaBBbbb_2 {
    private baaaBBbbb_2() {
    }

    public static void aaAA(String tag, String msg, Throwable tr) {
        LogCatUtil.warn(tag, msg, tr);
    }

    public static void bBbAAB(String tag, String msg, Throwable tr) {
        LogCatUtil.warn(tag, msg, tr);
    }

    public static void AbbaabbBbA(String tag, Throwable tr) {
        LogCatUtil.warn(tag, tr);
    }

    public static void AbaBBbBbaA(String tag, Throwable tr) {
        LogCatUtil.warn(tag, tr);
    }
}
