/*
 * Keeps the latest ConnectInfo for each host in a ConcurrentHashMap, so several threads can record
 * and query results without extra locking. CellularBinder clears a host before its delayed
 * registration check and then calls isConnected.
 */
package network.cellular;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.utils.LogCatUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionInfoManager {
    private static volatile ConnectionInfoManager instance;
    private Map<String, ConnectInfo> connectInfos = new ConcurrentHashMap<>(4);

    public static ConnectionInfoManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ConnectionInfoManager.class) {
            if (instance == null) {
                instance = new ConnectionInfoManager();
            }
            return instance;
        }
    }

    private ConnectionInfoManager() {
        ;
    }

    /**
     * Returns false for a null or empty host and for a host with no entry, so a host that was just
     * cleared counts as not connected.
     */
    public boolean isConnected(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        ConnectInfo connectInfo = connectInfos.get(host);
        if (connectInfo == null) {
            return false;
        }
        return connectInfo.connected;
    }

    /**
     * ConcurrentHashMap rejects null keys, so a null host throws here and is logged rather than
     * passed up; putConnectInfo behaves the same way with a null host or a null info.
     */
    public void removeConnectInfo(String host) {
        try {
            connectInfos.remove(host);
        } catch (Throwable e) {
            LogCatUtil.error("ComplexConnectManager", "removeConnectInfo ex= " + e.toString());
        }

    }

    public void putConnectInfo(String host, ConnectInfo connectInfo) {
        try {
            connectInfos.put(host, connectInfo);
        } catch (Throwable e) {
            LogCatUtil.error("ComplexConnectManager", "putConnectInfo ex= " + e.toString());
        }

    }

}
