/*
 * Reads the current Wi-Fi connection and asks the system to join a Wi-Fi network given an SSID
 * prefix and a WPA2 passphrase. getWifiInfo is the read path that ApNetworkInfoManager uses, and
 * it returns null whenever one of its preconditions fails. connect keeps at most one outstanding
 * request. It first drops the previous callback and any process binding, then registers a callback
 * that binds the whole process to the network once it is available and undoes both when that
 * network is lost. The networkCallback field is guarded by this instance's lock, which the
 * callback also takes.
 */
package ap.wifi.network;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.PatternMatcher;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.product.ProductInfo;

import com.alipay.mobile.common.transport.utils.aaBaaAb_2;
import com.alipay.mobile.common.transport.utils.bBBB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

public class ApWifiManager {
    public static ApWifiManager instance = null;

    /**
     * Callback from the most recent connect, or null when none is registered; it is read and
     * written only while holding the instance lock.
     */
    private ConnectivityManager.NetworkCallback networkCallback = null;

    public static ApWifiManager getInstance() {
        if (instance == null) {

            synchronized (ApWifiManager.class) {
                if (instance == null) {
                    instance = new ApWifiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when aaBaaAb_2.AABa gives no context, when bBBB_2.bBbbbBbbB returns false, in
     * offline mode, when there is no WifiManager, or without fine location permission. Any
     * Throwable is logged and also yields null.
     */
    public WifiInfo getWifiInfo() {
        try {

            Context context = aaBaaAb_2.AABa();
            if (context == null) {
                return null;
            }

            if (!bBBB_2.bBbbbBbbB(context)) {
                return null;
            } else if (ProductInfo.isOfflineMode()) {
                return null;
            }

            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (mWifiManager == null) {
                LogCatUtil.debug("APWifiManager", "getWifiInfo wifiManager is null");
                return null;
            } else if (ContextCompat.checkSelfPermission(aaBaaAb_2.AABa(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogCatUtil.info("APWifiManager", "getWifiInfo no permission");
                return null;
            }
            return mWifiManager.getConnectionInfo();
        } catch (Throwable throwable) {
            LogCatUtil.error("APWifiManager", "getWifiInfo ex= " + throwable.toString());
        }

        return null;
    }

    /**
     * Needs API 29 for WifiNetworkSpecifier. The SSID is matched as a prefix, so "Home" also
     * matches "Home5G". Removing NET_CAPABILITY_INTERNET means the request does not require
     * internet access, so a local access point with no internet can still satisfy it.
     */
    @TargetApi(29)
    public void connect(String ssid, String pass) {

        ConnectivityManager connectivityManager = (ConnectivityManager) aaBaaAb_2.AABa().getSystemService(Context.CONNECTIVITY_SERVICE);


        WifiNetworkSpecifier wifiNetworkSpecifier = new WifiNetworkSpecifier.Builder()
                .setSsidPattern(new PatternMatcher(ssid, PatternMatcher.PATTERN_PREFIX))
                .setWpa2Passphrase(pass)
                .build();


        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build();


        // The callback stays registered after this method returns, until the network is lost or
        // connect is called again.
        synchronized (this) {
            // The old request is removed and the process unbound before the new one is made, so
            // two callbacks never compete to bind the process.
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                connectivityManager.bindProcessToNetwork(null);
                networkCallback = null;
            }
        }
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Routes this process's new sockets through the requested network; result is false
                // if the binding did not take.
                boolean result = connectivityManager.bindProcessToNetwork(network);

                LogCatUtil.debug("APWifiManager", "onAvailable,network= " + network.toString() + ",result= " + result);
            }

            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                LogCatUtil.debug("APWifiManager", "onLosing,network= " + network.toString());
            }

            @Override
            public void onLost(@NonNull Network network) {
                LogCatUtil.debug("APWifiManager", "onLost,network= " + network.toString());
                // Only the callback that is still current cleans up. A superseded callback that
                // loses its network does nothing, so it cannot unbind a newer connection.
                synchronized (ApWifiManager.this) {
                    if (networkCallback == this) {
                        connectivityManager.bindProcessToNetwork(null);
                        connectivityManager.unregisterNetworkCallback(this);
                        networkCallback = null;
                    }
                }
            }

            @Override
            public void onUnavailable() {
                LogCatUtil.debug("APWifiManager", "onUnavailable");
            }
        };
        // The field is assigned and the request made under one lock, so a callback firing at once
        // on another thread waits and then finds itself current in onLost.
        synchronized (this) {
            networkCallback = callback;
            connectivityManager.requestNetwork(networkRequest, callback);
        }
    }
}
