/*
 * Limits how often the cellular notice step passes by persisting the time of the last pass under
 * the key cellular_toast_last_time through BaaABb_2. CellularBinder calls showToastIfNeeded after
 * each successful bind. The checks run inside a Runnable handed to aaaBBAB_2.AbbaabbBbA.
 */
package network.cellular;

import RpcResults.CellularSwitches;

import android.content.Context;

import com.alipay.mobile.common.transport.utils.BaaABb_2;
import com.alipay.mobile.common.transport.utils.aaBaaAb_2;
import com.alipay.mobile.common.transport.utils.aaaBBAB_2;
import com.alipay.mobile.common.transport.utils.abABBabAB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.util.concurrent.TimeUnit;

/**
 * 应用在前台且距上次提示超过24小时时，记录本次提示时间
 */
public class CellularToastHelper {
    private static CellularToastHelper instance;

    private CellularToastHelper() {

    }

    public static CellularToastHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (CellularToastHelper.class) {
            if (instance != null) {
                return instance;
            }
            instance = new CellularToastHelper();
            return instance;
        }
    }

    /**
     * Checks, in order, the APN-monitor switch, a non-null context and the abABBabAB_2.Bbaabb
     * check, then compares now with the stored time. Example: a pass stored 23 hours ago is within
     * 24 hours and is skipped; one stored 25 hours ago lets this run save the current time, which
     * starts a new window. An exception thrown while handing off the task is caught and logged.
     */
    public void showToastIfNeeded() {
        try {
            aaaBBAB_2.AbbaabbBbA(new Runnable() {
                @Override
                public void run() {
                    if (!CellularSwitches.isApnMonitorEnabled()) {
                        return;
                    }
                    Context mContext = aaBaaAb_2.AABa();
                    if (mContext == null) {
                        LogCatUtil.warn("APNMonitorHelper", "mContext is null");
                        return;
                    }
                    if (!abABBabAB_2.Bbaabb(mContext)) {
                        return;
                    }
                    //24小时显示一次
                    long lastShow = getLastToastTime();
                    long curTime = System.currentTimeMillis();
                    if (curTime - lastShow < TimeUnit.HOURS.toMillis(24)) {
                        LogCatUtil.debug("APNMonitorHelper", "curTime - lastshow < 24h, lastshow = " + lastShow);
                        return;
                    }

                    saveToastTime();
                }
            });
        } catch (Throwable e) {
            LogCatUtil.error("APNMonitorHelper", "tryShowToast ex= " + e.toString());
        }

    }

    private static void saveToastTime() {
        long time = System.currentTimeMillis();
        BaaABb_2.AbbaabbBbA(aaBaaAb_2.AABa(),"cellular_toast_last_time", time);
    }

    private static long getLastToastTime() {
        return BaaABb_2.abaA(aaBaaAb_2.AABa(),"cellular_toast_last_time");
    }

}
