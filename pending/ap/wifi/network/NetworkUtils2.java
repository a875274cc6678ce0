/*
 * Static helpers, extending bBBB_2, that report network and device state; each one catches
 * Throwable and returns a fixed fallback. The two classifiers keep their result for 2000 ms in
 * static fields: getNetworkTypeSoft uses bBBB_2.Baba, and getNetworkTypeSoft2 uses
 * getNetworkTypeEnhanced2, which reads the active network's transports. The rest query
 * TelephonyManager, system settings or the sticky battery broadcast, using the context from
 * aaBaaAb_2.AABa. When a query cannot be made they fall back to true or false.
 */
package ap.wifi.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alipay.mobile.common.transport.utils.aaBaaAb_2;
import com.alipay.mobile.common.transport.utils.bBBB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

public class NetworkUtils2 extends bBBB_2 {
    /**
     * Both caches start at -1 and are shared static state without locking, so concurrent callers
     * may each recompute.
     */
    public static int cachedSoft2Type = -1;
    public static int cachedSoftType = -1;
    /**
     * Starting at 0 makes the first call recompute, since the current time is far more than 2000
     * ms past zero.
     */
    public static long lastSoftTime = 0;
    public static long lastSoft2Time = 0;

    /**
     * Recomputes only when more than 2000 ms have passed since the last computation. For example,
     * a call at T computes, a call at T+1500 returns the cached value, and a call at T+2001
     * computes again.
     */
    @Deprecated
    public static int getNetworkTypeSoft(Context context) {
        try {
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastSoftTime > 2000) {
                cachedSoftType = bBBB_2.Baba(context);
                lastSoftTime = nowTime;
            }
            return cachedSoftType;
        } catch (Throwable throwable) {
            LogCatUtil.error("NetworkUtilsInner", "getNetworkTypeSoft ex=" + throwable.toString());
        }
        return -1;
    }

    /**
     * Below API 23 it returns -1 and leaves the cache alone; otherwise it applies the same 2000 ms
     * caching to getNetworkTypeEnhanced2.
     */
    public static int getNetworkTypeSoft2(Context context) {
        try {
            if (Build.VERSION.SDK_INT < 23) {
                LogCatUtil.warn("NetworkUtilsInner", "getNetworkTypeSoft2 android os version:" + Build.VERSION.SDK_INT + ", below 23");
                return -1;
            }
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastSoft2Time > 2000) {
                cachedSoft2Type = getNetworkTypeEnhanced2(context);
                lastSoft2Time = nowTime;
            }
            return cachedSoft2Type;
        } catch (Throwable throwable) {
            baaaBBbbb_2.bBbAAB("NetworkUtilsInner", "getNetworkTypeSoft2 exception", throwable);
        }
        return -1;
    }

    // The support state is only logged; the result is always 1.
    public static int isMultiSimSupported() {
        try {
            // TelephonyManager.isMultiSimSupported exists only from API 29.
            if (Build.VERSION.SDK_INT < AndroidApi.ApiLevel.API_29) {
                return 1;
            }
            TelephonyManager tel = (TelephonyManager) aaBaaAb_2.AABa().getSystemService(Context.TELEPHONY_SERVICE);
            if (tel == null) {
                LogCatUtil.debug("NetworkUtilsInner", "isMultiSimSupported, tel == null");
                return 1;
            }
            int multiSim = tel.isMultiSimSupported();
            LogCatUtil.debug("NetworkUtilsInner", "isMultiSimSupported=" + multiSim);
        } catch (Throwable throwable) {
            LogCatUtil.error("NetworkUtilsInner", "isMultiSimSupported ex=" + throwable.toString());
        }
        return 1;
    }

    /**
     * Returns -1 only below API 23. Every other failure returns NETWORK_TYPE_UNKNOWN (0), so
     * callers can tell an old OS apart from an unknown network.
     */
    public static int getNetworkTypeEnhanced2(Context context) {
        int androidVersion = android.os.Build.VERSION.SDK_INT;
        if (androidVersion < AndroidApi.ApiLevel.API_23) {
            LogCatUtil.warn("NetworkUtilsInner", "getNetworkTypeEnhanced2 android os version:" + androidVersion + ", below 23");
            return -1;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                LogCatUtil.warn("NetworkUtilsInner", "getNetworkTypeEnhanced2 ConnectivityManager is null");
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
            Network net = connectivityManager.getActiveNetwork();
            if (null == net) {
                LogCatUtil.warn("NetworkUtilsInner", "getNetworkTypeEnhanced2 activeNetwork is null");
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(net);
            if (null == nc) {
                LogCatUtil.warn("NetworkUtilsInner", "getNetworkTypeEnhanced2 NetworkCapabilities is null");
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
            // Wi-Fi is tested before cellular, so a network that has both transports reports 3.
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // 3 is the Wi-Fi code of the transport network types
                return 3;
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null) {
                    LogCatUtil.warn("NetworkUtilsInner", "getNetworkTypeEnhanced2 telephonyManager is null");
                    return TelephonyManager.NETWORK_TYPE_UNKNOWN;
                }
                // The cellular subtype from TelephonyManager is passed through bBBB_2.AaaBBbb
                // before it is returned.
                return bBBB_2.AaaBBbb(telephonyManager.getNetworkType());
            } else {
                LogCatUtil.info("NetworkUtilsInner", "getNetworkTypeEnhanced2 not has a WiFi or Cellular transport");
                return TelephonyManager.NETWORK_TYPE_UNKNOWN;
            }
        } catch (Throwable throwable) {
            baaaBBbbb_2.bBbAAB("NetworkUtilsInner", "getNetworkTypeEnhanced2 exception", throwable);
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    /**
     * TelephonyManager.isDataEnabled needs API 26; below that, with no TelephonyManager, or on a
     * Throwable, the answer is true.
     */
    public static boolean isDataEnabled() {
        try {
            if (Build.VERSION.SDK_INT < AndroidApi.ApiLevel.API_26) {
                return true;
            }
            TelephonyManager tel = (TelephonyManager) aaBaaAb_2.AABa().getSystemService(Context.TELEPHONY_SERVICE);
            if (tel == null) {
                LogCatUtil.debug("NetworkUtilsInner", "isDataEnabled, tel == null");
                return true;
            }
            boolean dataEnable = tel.isDataEnabled();
            return dataEnable;
        } catch (Throwable throwable) {
            LogCatUtil.error("NetworkUtilsInner", "isDataEnabled ex=" + throwable.toString());
        }
        return true;
    }

    public static boolean isAirplaneModeOn() {
        try {
            // A missing setting defaults to 0 (off), and any non-zero value counts as on.
            int state = Settings.System.getInt(aaBaaAb_2.AABa().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
            boolean on = (state != 0);
            return on;
        } catch (Throwable throwable) {
            LogCatUtil.error("NetworkUtilsInner", "isAirplaneModeOn ex=" + throwable.toString());
        }
        return false;
    }

    public static boolean isBatteryCharging() {
        try {
            // Registering a null receiver returns the current sticky battery intent without
            // subscribing. A null intent throws inside the try, and the result is false.
            Intent intent = aaBaaAb_2.AABa().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // A full battery also counts as charging.
            return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
        } catch (Throwable throwable) {
            LogCatUtil.error("NetworkUtilsInner", "isBatteryCharging ex= " + throwable.toString());
        }
        return false;
    }

    /**
     * Returns true when there is no TelephonyManager, but false when a Throwable is caught.
     */
    public static boolean isNetworkRoaming() {
        try {
            TelephonyManager tel = (TelephonyManager) aaBaaAb_2.AABa().getSystemService(Context.TELEPHONY_SERVICE);
            if (tel == null) {
                LogCatUtil.debug("NetworkUtilsInner", "isNetworkRoaming, tel == null");
                return true;
            }
            boolean isRoaming = tel.isNetworkRoaming();
            return isRoaming;
        } catch (Throwable throwable) {
            LogCatUtil.error("NetworkUtilsInner", "isNetworkRoaming ex=" + throwable.toString());
        }
        return false;
    }
}
