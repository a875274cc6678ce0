/*
 * Binds single sockets, given as raw file descriptors, to a cellular Network so their traffic goes
 * out over cellular. It also manages the system network request that makes that network available.
 * makeSocketUnderCellular runs bindSocketUnderCellular on a worker and waits up to four seconds.
 * That method passes a series of gates, may call registerNetworkCallback, and binds only once the
 * callback has stored a Network in cellularNetwork. Each successful bind raises
 * connCountOnCellular and each unregisterNetworkCallback call lowers it, so the request is
 * released only after as many unregister calls as there were binds.
 */
package network.cellular;

import RpcResults.CellularSwitches;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import process.ProcessInfoUtils;

import com.alipay.mobile.common.transport.utils.aaBaaAb_2;
import com.alipay.mobile.common.transport.utils.aaaBBAB_2;
import com.alipay.mobile.common.transport.utils.abABBabAB_2;
import com.alipay.mobile.common.transport.utils.bBBB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import java.io.FileDescriptor;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 绑定流量相关
 */
public class CellularBinder {
    private static final String TAG = "AABa";
    /**
     * Double-checked singleton; volatile makes the fully built instance visible to threads that
     * read it without taking the lock.
     */
    private static volatile CellularBinder instance;
    /**
     * Set by the callback's onAvailable, and cleared by onLost, onUnavailable or a completed
     * unregister; while it is null no socket can be bound.
     */
    private Network cellularNetwork = null;
    private ConnectivityManager connectivityManager;
    private CellularNetworkCallback networkCallback = null;
    /**
     * True from just before requestNetwork until the matching unregister, so a second request is
     * not filed while one is outstanding.
     */
    private boolean registered = false;
    /**
     * Time of the last logged link-properties change, used to limit that log line to one per 30
     * seconds.
     */
    private long lastLinkCheckTime = 0L;
    // 用数量来表示状态，表示底层做了几次folating 请求数量，只有为0的时候才可以停止
    private int connCountOnCellular = 0;

    /**
     * Fetches the ConnectivityManager once and builds the single callback that every register and
     * unregister reuses; unregistering must pass the same callback object that was registered.
     */
    private CellularBinder() {
        connectivityManager = (ConnectivityManager) aaBaaAb_2.AABa().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new CellularNetworkCallback();
    }

    public static CellularBinder getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (CellularBinder.class) {
            if (instance != null) {
                return instance;
            }
            instance = new CellularBinder();
            return instance;
        }
    }

    // 在线程池中执行绑定，最多等待4秒
    public int makeSocketUnderCellular(String host, int fd, int index) {
        // Returns 0 when the socket was bound and -1 otherwise; a timeout, an interruption or an
        // exception from the task all end in the catch and yield -1.
        try {
            Future<Integer> future = aaaBBAB_2.Baba(new Callable<Integer>() {
                @Override
                public Integer call() {
                    return bindSocketUnderCellular(host, fd, index);
                }
            });
            return future.get(4, TimeUnit.SECONDS);
        } catch (Throwable e) {
            baaaBBbbb_2.aaAA(TAG, "makeSocketUnderCellular ex", e);
        }
        return -1;
    }

    /**
     * Runs its gates in order and returns -1 at the first failure: the bind switch, the
     * abABBabAB_2 process check, the bBBB_2 network check, the abABBabAB_2 foreground check, a
     * negative fd, and a host not allowed by CellularSwitches.
     */
    private int bindSocketUnderCellular(final String host, int fd, int index) {
        if (!CellularSwitches.isBindCellularEnabled()) {
            LogCatUtil.info(TAG, "bind cellular switch off");
            return -1;
        }
        if (!abABBabAB_2.BAAbbaBaab(aaBaaAb_2.AABa())) {
            LogCatUtil.info(TAG, "not push process, makeSocketUnderCellular return -1" + ",process= " + ProcessInfoUtils.getProcessAlias2());
            return -1;
        }
        if (!bBBB_2.bBbbbBbbB(aaBaaAb_2.AABa())) {
            LogCatUtil.info(TAG, "current not WIFI, ignore bind cellular");
            return -1;
        }

        if (!abABBabAB_2.Bbaabb(aaBaaAb_2.AABa())) {
            LogCatUtil.info(TAG, "current not at front desk, ignore bind cellular");
            return -1;
        }
        if (fd < 0) {
            LogCatUtil.info(TAG, "invaild fd = " + fd);
            return -1;
        }

        //是不是白名单里面
        if (!CellularSwitches.isHostAllowedCellular(host)) {
            LogCatUtil.info(TAG, "host= " + host + ",not allow bind cellular");
            return -1;
        }
        LogCatUtil.info(TAG, "makeSocketUnderCellular,host= " + host + ",fd= " + fd + ",index= " + index);
        // index decides whether this call only arranges registration or actually binds. With
        // delayed registration on, index 0 clears the host's info and returns -1, and any index of
        // 1 or more goes on to bind. With it off, index 0 returns -1, index 1 registers and
        // returns -1, and index 2 or more binds. A bind therefore needs an earlier call to have
        // registered and onAvailable to have fired.
        if (CellularSwitches.isDelayedRegister()) {
            if (index <= 0) {
                // Clearing first means the later isConnected check only sees a success recorded
                // after this attempt began, not one left over from an earlier connection.
                ConnectionInfoManager.getInstance().removeConnectInfo(host);
                //3.2秒后该host仍未连接成功时才注册
                aaaBBAB_2.bBbbabaBaa(new Runnable() {
                    @Override
                    public void run() {
                        boolean connectAlreadySuccess = ConnectionInfoManager.getInstance().isConnected(host);
                        if (connectAlreadySuccess) {
                            LogCatUtil.info(TAG, "host= " + host + " already connected, need not register");
                            return;
                        }
                        registerNetworkCallback();
                    }
                }, 3200, TimeUnit.MILLISECONDS);
                return -1;
            }
        } else {
            //index <=0 直接返回，index == 1 时注册
            if (index <= 0) {
                return -1;
            }
            if (index == 1) {
                registerNetworkCallback();
                return -1;
            }

        }
        // Goes through getCellularNetwork, so the bBBB_2 check applies again and a stored network
        // is not used while that check fails.
        Network network = CellularBinder.getInstance().getCellularNetwork();
        if (network == null) {
            LogCatUtil.info(TAG, "cellularNetwork is null");
            return -1;
        }
        ParcelFileDescriptor parcelFd = null;
        try {
            // fromFd duplicates the descriptor; binding the duplicate binds the same underlying
            // socket, and closing it in finally releases only the copy, leaving the caller's fd
            // open.
            parcelFd = ParcelFileDescriptor.fromFd(fd);
            FileDescriptor fileDescriptor = parcelFd.getFileDescriptor();
            network.bindSocket(fileDescriptor);
            // The count is raised under this object's lock, the same lock
            // unregisterNetworkCallback holds while it lowers the count.
            synchronized (this) {
                connCountOnCellular++;
            }

            //检测Toast
            CellularToastHelper.getInstance().showToastIfNeeded();

            LogCatUtil.info(TAG, "cellularNetwork bindSocket success,connCountOnCellular= " + connCountOnCellular);
            return 0;
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "makeSocketUnderCellular ex=" + e.toString());
            return -1;
        } finally {
            if (parcelFd != null) {
                try {
                    parcelFd.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Each call undoes one bind: it lowers connCountOnCellular and releases the request only when
     * the count reaches zero or below, after which the count is reset to 0. With two binds, the
     * first call leaves the count at 1 and stays registered; the second drops it to 0,
     * unregisters, and clears registered and cellularNetwork. It uses the same gates as
     * registerNetworkCallback, so on SDKs below 26 or with the switch off it changes nothing.
     */
    public synchronized void unregisterNetworkCallback() {
        try {
            if (!abABBabAB_2.baBBA(aaBaaAb_2.AABa())) {
                return;
            }
            if (!CellularSwitches.isBindCellularEnabled()) {
                LogCatUtil.info(TAG, "bind cellular off, ignore unregisterNetworkCallback");
                return;
            }
            if (!abABBabAB_2.BAAbbaBaab(aaBaaAb_2.AABa())) {
                LogCatUtil.info(TAG, "not push process, ignore unregisterNetworkCallback" + ",process= " + ProcessInfoUtils.getProcessAlias2());
                return;
            }
            //sdk版本必须>=26
            if (Build.VERSION.SDK_INT < 26) {
                return;
            }
            if (!registered) {
                LogCatUtil.info(TAG, "has not registerNetworkCallback,ignore unregister");
                return;
            }
            if (networkCallback != null) {
                connCountOnCellular--;
                LogCatUtil.info(TAG, "try unregister,connCountOnCellular= " + connCountOnCellular);
                if (connCountOnCellular <= 0) {
                    connCountOnCellular = 0;
                    // Unregistering the callback that was passed to requestNetwork also withdraws
                    // that request, so the system may drop the cellular network if nothing else
                    // needs it.
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    registered = false;
                    cellularNetwork = null;
                    LogCatUtil.info(TAG, "unregisterNetworkCallback,apNetworkCallback= " + networkCallback.hashCode());
                }

            }

        } catch (Throwable e) {
            LogCatUtil.error(TAG, "unregisterNetworkCallback ex= " + e.toString());
        }

    }

    /**
     * Returns null whenever the bBBB_2 check fails; otherwise returns the cached network, which
     * stays null until onAvailable has fired.
     */
    public Network getCellularNetwork() {
        if (!bBBB_2.bBbbbBbbB(aaBaaAb_2.AABa())) {
            return null;
        }
        return cellularNetwork;
    }

    /**
     * Files one request for a cellular network with internet capability, unless a gate fails or a
     * request is already outstanding. The Network arrives later in onAvailable, so cellularNetwork
     * is not yet set when this returns. requestNetwork asks the system to bring the matching
     * network up even while another network is the default.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void registerNetworkCallback() {
        try {
            if (!abABBabAB_2.baBBA(aaBaaAb_2.AABa())) {
                return;
            }
            if (!CellularSwitches.isBindCellularEnabled()) {
                LogCatUtil.info(TAG, "bind cellular off, ignore registerNetworkCallback");
                return;
            }
            if (!abABBabAB_2.BAAbbaBaab(aaBaaAb_2.AABa())) {
                LogCatUtil.info(TAG, "not push process, ignore registerNetworkCallback" + ",process= " + ProcessInfoUtils.getProcessAlias2());
                return;
            }
            //sdk版本必须>=26
            if (Build.VERSION.SDK_INT < 26) {
                return;
            }
            if (registered) {
                LogCatUtil.info(TAG, "already registerNetworkCallback,ignore");
                return;
            }
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            if (networkCallback != null) {
                LogCatUtil.info(TAG, "registerNetworkCallback,apNetworkCallback= " + networkCallback.hashCode());
                // registered is set before the call, so any later call to this method returns
                // early at the registered check.
                registered = true;
                connectivityManager.requestNetwork(request, networkCallback);
            }
        } catch (Throwable e) {
            LogCatUtil.error(TAG, "registerNetworkCallback ex= " + e.toString());
        }

    }


    /**
     * Feeds network availability into cellularNetwork; onLosing and onCapabilitiesChanged only log
     * or pass through.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class CellularNetworkCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            cellularNetwork = network;
            LogCatUtil.info(TAG, "onAvailable,network = " + network.toString());
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            LogCatUtil.info(TAG, "onLosing,network = " + network.toString() + ",maxMsToLive= " + maxMsToLive);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            cellularNetwork = null;
            LogCatUtil.info(TAG, "onLost,network = " + network.toString());
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            cellularNetwork = null;
            LogCatUtil.info(TAG, "onUnavailable");
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            // Example: a change logged at time t, a second change at t+10 s is skipped, and one at
            // t+31 s is logged and becomes the new reference. The first change always logs because
            // lastLinkCheckTime starts at 0.
            long time = System.currentTimeMillis();
            //如果距离上次log超先30s，打一个。其他不打
            if (time - lastLinkCheckTime > TimeUnit.SECONDS.toMillis(30)) {
                lastLinkCheckTime = time;
                LogCatUtil.info(TAG, "onLinkPropertiesChanged network = " + network.toString() + ",linkProperties= " + linkProperties.toString());
            }
        }
    }

}
