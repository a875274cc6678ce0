/*
 * Offers static shortcuts for process queries. Each one fetches the ProcessInfo from the singleton
 * provider, forwards one call, and on any Throwable logs it and returns a fixed fallback, so
 * callers never see an exception from these lookups.
 */
package process;

import provider.ProviderUtils;

import android.content.Intent;

public class ProcessInfoUtils {

    /**
     * Goes through the provider on every call and keeps nothing here.
     */
    public static final ProcessInfo getProcessInfo() {
        return ProcessInfoProvider.getInstance().get();
    }

    public static boolean isInterceptedWhenPreload(Intent intent) {
        try {
            return getProcessInfo().isInterceptedWhenPreload(intent);
        } catch (final Throwable e) {
            ProviderUtils.logger.info("isInterceptedWhenPreload ex:" + e.toString());
            return false;
        }
    }

    public static long getProcessStartTime2() {
        try {
            return getProcessInfo().getProcessStartTime();
        } catch (final Throwable e) {
            ProviderUtils.logger.info("getProcessStartTime ex:" + e.toString());
            // This matches the start time DefaultProcessInfo reports.
            return -1;
        }
    }

    public static boolean isCurrentDelayStartPushProcess() {
        try {
            return getProcessInfo().isDelayStartPushProcess();
        } catch (final Throwable e) {
            ProviderUtils.logger.info("isCurrentDelayStartPushProcess ex:" + e.toString());
            return false;
        }
    }

    public static String getProcessAlias2() {
        try {
            return getProcessInfo().getProcessAlias();
        } catch (final Throwable e) {
            ProviderUtils.logger.info("getProcessAlias ex:" + e.toString());
            // This is the same text DefaultProcessInfo returns for the alias.
            return "unknown";
        }
    }

    public static String getProcessName2() {
        try {
            return getProcessInfo().getProcessName();
        } catch (final Throwable e) {
            ProviderUtils.logger.info("getProcessName ex:" + e.toString());
            return "unknown";
        }
    }

    public static int getProcessId2() {
        try {
            return getProcessInfo().getProcessId();
        } catch (final Throwable e) {
            ProviderUtils.logger.info("getProcessId ex:" + e.toString());
            // It differs from DefaultProcessInfo's id of 0, so -1 means the lookup or the call
            // threw, while 0 means the default answered.
            return -1;
        }
    }

}
