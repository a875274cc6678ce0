/*
 * Keeps one process-wide snapshot of the current connection and derives the SSID and BSSID from
 * it. refreshNetworkInfo clears the shared ApConnectionInfo and stores the NetworkInfo from
 * bBBB_2.abaA. For type 3 it then fills wifiInfo through ApWifiManager; for other nonzero types it
 * fills an ApSsidInfo from bBBB_2 helpers. ApConnectionInfo.getSsidAndBssid picks its source from
 * the type recomputed from that stored networkInfo, and getSsid keeps the first answer until the
 * next reset. Readers see null or empty values until a refresh has run on a reachable network.
 */
package ap.wifi.network;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.mobile.common.transport.utils.bBBB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

public class ApNetworkInfoManager {
    public static ApNetworkInfoManager instance = null;
    /**
     * Created on the first getNetworkState call and then reused; refreshNetworkInfo resets this
     * object in place rather than replacing it, so anyone holding the reference sees the refreshed
     * values.
     */
    public ApConnectionInfo networkState = null;

    public static ApNetworkInfoManager getInstance() {
        if (instance == null) {

            synchronized (ApNetworkInfoManager.class) {
                if (instance == null) {
                    instance = new ApNetworkInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context leaves the state untouched, without even a reset. Otherwise the reset runs
     * first, so an early return (no NetworkInfo, or type 0) leaves the state empty. A Throwable is
     * logged and can leave the state partly filled.
     */
    public void refreshNetworkInfo(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Resetting before the lookup keeps Wi-Fi or SSID data from an earlier refresh from
            // surviving a refresh that stops early.
            getNetworkState().reset();
            NetworkInfo networkInfo = bBBB_2.abaA(context);
            if (networkInfo == null) {
                return;
            }

            getNetworkState().networkInfo = networkInfo;
            // ApConnectionInfo.getNetworkType later computes the type with this same helper call
            // on the stored networkInfo, so the branch taken here matches what the readers see.
            int networkType = bBBB_2.abbbbABBBB(networkInfo);
            // 0 means no network, 3 means Wi-Fi
            if (networkType == 0) {
                return;
            } else if (networkType == 3) {
                // Only wifiInfo is filled for Wi-Fi, and ssidInfo stays cleared. ApWifiManager
                // returns null when, for example, location permission is missing, and
                // getSsidAndBssid then returns null.
                getNetworkState().wifiInfo = ApWifiManager.getInstance().getWifiInfo();
                return;
            }
            // Reached for every type other than 0 and 3; each refresh installs a new ApSsidInfo in
            // place of the old one.
            ApSsidInfo apSsidInfo = new ApSsidInfo();
            // A null helper value is stored as an empty string.
            Object helperSsid = bBBB_2.AbbaabbBbA();
            apSsidInfo.ssid = helperSsid == null ? "" : helperSsid + "";
            apSsidInfo.bssid = bBBB_2.bBBbb();
            getNetworkState().ssidInfo = apSsidInfo;
        } catch (Throwable throwable) {
            baaaBBbbb_2.aaAA("APNetworkInfoManager", "fullAPNetworkInfos. Exception = " + throwable.toString(), throwable);
        }
    }

    /**
     * Lazy creation with a double check on the class lock, the same lock getInstance uses; callers
     * get a non-null object.
     */
    public ApConnectionInfo getNetworkState() {
        if (networkState == null) {

            synchronized (ApNetworkInfoManager.class) {
                if (networkState == null) {
                    networkState = new ApConnectionInfo();
                }
            }
        }

        return networkState;
    }

    public int getNetworkType() {
        return getNetworkState().getNetworkType();
    }

    /**
     * Holds the SSID and BSSID for non-Wi-Fi types. Both start as empty strings and clear() puts
     * them back, and getSsidAndBssid treats an empty value as unknown.
     */
    public class ApSsidInfo {
        public String bssid = "";
        public String ssid = "";

        public ApSsidInfo() {

        }

        public void clear() {
            bssid = "";
            ssid = "";
        }

    }

    /**
     * Holds the raw data from the last refresh. The type is derived from networkInfo on each call,
     * so it reads 0 after reset.
     */
    public class ApConnectionInfo {
        public NetworkInfo networkInfo = null;
        public WifiInfo wifiInfo = null;
        public ApSsidInfo ssidInfo = null;
        public String cachedSsid = "";

        /**
         * Returns null for type 0, for Wi-Fi with no wifiInfo, for other types when ssid or bssid
         * is empty, and on any Throwable. For Wi-Fi the pair holds WifiInfo's strings unchanged,
         * and Android may return the SSID in double quotes.
         */
        public final Pair<String, String> getSsidAndBssid() {
            if (getNetworkType() == 0) {
                return null;
            }
            String ssid = null;
            String bssid = null;
            try {
                switch (getNetworkType()) {
                    case 0: {
                        return null;
                    }
                    case 3: {
                        WifiInfo realWifiInfo = wifiInfo;
                        if (realWifiInfo != null) {
                            ssid = realWifiInfo.getSSID();
                            bssid = realWifiInfo.getBSSID();
                        } else {
                            return null;
                        }
                        break;
                    }
                    default: {
                        // Both parts must be non-empty. For example, ssid "x" with bssid "" gives
                        // null rather than a half-filled pair.
                        if (ssidInfo == null || TextUtils.isEmpty(ssidInfo.ssid) || TextUtils.isEmpty(ssidInfo.bssid)) {
                            return null;
                        }
                        ssid = this.ssidInfo.ssid;
                        bssid = this.ssidInfo.bssid;
                        break;
                    }
                }
                return new Pair<>(ssid, bssid);
            } catch (Throwable throwable) {
                baaaBBbbb_2.aaAA("APNetworkInfoManager", "getNetworkXSSID Exception = " + throwable.toString(), throwable);
            }
            return null;
        }

        /**
         * Returns cachedSsid once it is non-empty; otherwise it computes the pair and stores its
         * first value. When no pair is available it returns "" without caching, so the next call
         * tries again.
         */
        public String getSsid() {
            try {
                if (!TextUtils.isEmpty(cachedSsid)) {
                    return cachedSsid;
                }
                Pair<String, String> ssidAndBssid = getSsidAndBssid();
                if (ssidAndBssid == null) {
                    return "";
                }
                cachedSsid = ssidAndBssid.first;
                return cachedSsid;
            } catch (Throwable throwable) {
                LogCatUtil.error("APNetworkInfoManager", "getNetworkSSID ex= " + throwable.toString());
            }
            return "";
        }

        /**
         * The ssidInfo object is kept but blanked, so references already handed out see empty
         * strings.
         */
        public void reset() {
            networkInfo = null;
            wifiInfo = null;
            if (ssidInfo != null) {
                ssidInfo.clear();
            }
            cachedSsid = "";
        }

        /**
         * Yields 0 when networkInfo is null, which is the case after reset or when a refresh found
         * no NetworkInfo.
         */
        public int getNetworkType() {
            return networkInfo == null ? 0 : bBBB_2.abbbbABBBB(networkInfo);
        }

    }

}
