/*
 * Wraps app-service queries (last shutdown time, long-link service state, push process binding) so
 * that each failure is logged and a default of 0 or false is returned instead of thrown. Only the
 * shutdown time is cached: it is re-queried at most once per 5 seconds, tracked through two static
 * fields shared by all callers.
 */
package com.alipay.mobile.common.transport.utils;

import java.util.concurrent.TimeUnit;

/**
 * 杂项类工具的陈列馆
 *
 */
public class NetworkMiscUtils {
    /**
     * Both fields start at 0, so the first call queries the app service.
     */
    public static long cachedShutdownTime = 0L;
    public static long lastShutdownCheckTime = 0L;

    /**
     * 获取最近一次下线时间，5秒内返回缓存值
     */
    public static long getLastShutdownTime() {
        long shutdownTimeVal = 0L;
        try {
            long curTime = System.currentTimeMillis();
            // A strict less-than check: after a query at t=10000 ms, a call at 13000 returns the
            // cached value, and a call at 15000 queries again (15000-10000 is not under 5000).
            if ((curTime - lastShutdownCheckTime) < TimeUnit.SECONDS.toMillis(5)) {
                shutdownTimeVal = cachedShutdownTime;
            } else {
                // The check time is stamped before the query. If the query throws, calls within
                // the next 5 seconds get the previous cached value, while this call returns 0.
                lastShutdownCheckTime = curTime;
                shutdownTimeVal = GlobalContext.AppServices.getAppService().getLastShutdownTime();
                cachedShutdownTime = shutdownTimeVal;
            }
        } catch (Throwable t) {
            LogCatUtil.warn("NetworkMiscUtils", "getLastShutdownTime ex= " + t.toString());
        }
        return shutdownTimeVal;
    }

    /**
     * 获取当前App长链服务的起停状态
     */
    public static boolean isAppLongLinkServiceStartup() {
        try {
            // Any failure, including an unavailable app service, yields false.
            return GlobalContext.AppServices.getAppService().isAppLongLinkServiceStartup();
        } catch (Throwable t) {
            LogCatUtil.warn("NetworkMiscUtils", "isAppLongLinkServiceStartup ex");
        }
        return false;
    }


    /**
     * 判断当前是否push进行已经绑定
     */
    public static boolean isBindedPushProcess() {
        try {
            // Any failure, including an unavailable app service, yields false.
            return GlobalContext.AppServices.getAppService().isBindedPushProcess();
        } catch (Throwable t) {
            LogCatUtil.warn("NetworkMiscUtils", "isBindedPushProcess ex");
        }

        return false;
    }
}
