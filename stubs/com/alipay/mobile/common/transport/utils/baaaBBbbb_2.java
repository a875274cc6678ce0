// Stand-in for the mPaaS transport's log utility under its shrunk name (baaaBBbbb_2): hands each call on to
// LogCatUtil, the same utility under its real name; plain messages at debug level, those with a throwable at warn level.
package com.alipay.mobile.common.transport.utils;

public final class baaaBBbbb_2 {
    private baaaBBbbb_2() {
    }

    public static void aaBAABBaB(String tag, String msg) {
        LogCatUtil.debug(tag, msg);
    }

    public static void BaAAbbBbaB(String tag, String msg) {
        LogCatUtil.debug(tag, msg);
    }

    public static void aBBbb(String tag, String msg) {
        LogCatUtil.debug(tag, msg);
    }

    public static void aaBaaaaabB(String tag, String msg) {
        LogCatUtil.debug(tag, msg);
    }

    public static void bBBbb(String tag, String msg) {
        LogCatUtil.debug(tag, msg);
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
