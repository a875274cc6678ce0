/*
 * Decides whether a host may use the GM channel and hands out client certificates for it, all
 * through static state. isHostSupportUseGm is the entry point. MODE_STN first needs the
 * STN_ENABLE_GM_CA_SWITCH item to be on, then matches the host against a comma list. MODE_HOST
 * first needs DtnStrategy's debug mode, then matches against its debug info. In both paths a
 * non-empty enableGmHostList, set through setEnableGmHostList, replaces the other list, and
 * certificate lookups go to the replaceable clientCertCallback.
 */
package app.elnefen;

import android.text.TextUtils;

import app.config4.ConfigManager;
import app.config4.DtnConfig2;
import app.config4.DtnStrategy;
import switchconfig.ConfigStore;

import com.alipay.mobile.common.transport.config.TransportConfigureItem;
import com.alipay.mobile.common.transport.utils.BAAbbaBaab_2;
import com.alipay.mobile.common.transport.utils.BBabAB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;

public class GmStrategy {

    public static final int MODE_STN = 1;  // 运营是否使用国密通道开关

    public static final int MODE_HOST = 2; // 用于测试环境

    /**
     * Comma-separated host override; whenever it is non-empty it is used instead of the
     * ENABLE_GM_HOST_LIST config value and instead of DtnStrategy's debug info.
     */
    public static String enableGmHostList = "";

    /**
     * Starts as DefaultClientCertCallback, which answers every host with empty info objects, until
     * setClientCertificateCallback installs another.
     */
    public static ClientCertCallback clientCertCallback = new DefaultClientCertCallback();

    public static GmClientCertInfo getGmClientCertInfo(String host) {
        try {
            // An exception from the callback is logged and turned into a new empty
            // GmClientCertInfo, but a null returned by the callback is passed through as is.
            GmClientCertInfo info = clientCertCallback.getGmClientCertInfo(host);
            LogCatUtil.info("GmStrategy", "getGmClientCertInfo info=" + info + ", host=" + host);
            return info;
        } catch (Throwable e) {
            LogCatUtil.warn("GmStrategy", "getGmClientCertInfo ex= " + e.toString());
        }
        return new GmClientCertInfo();
    }

    public static StdClientCertInfo getStdClientCertInfo(String host) {
        try {
            StdClientCertInfo info = clientCertCallback.getStdClientCertInfo(host);
            LogCatUtil.info("GmStrategy", "getStdClientCertInfo info=" + info + ", host=" + host);
            return info;
        } catch (Throwable e) {
            LogCatUtil.warn("GmStrategy", "getStdClientCertInfo ex= " + e.toString());
        }
        return new StdClientCertInfo();
    }

    public static void setEnableGm(boolean enableGm) {
        try {
            LogCatUtil.info("GmStrategy", "setEnableGm enableGm=" + enableGm);
            //** 置配置项开关
            BAAbbaBaab_2.aaBAABBaB(TransportConfigureItem.STN_ENABLE_GM_CA_SWITCH, enableGm);
            // Besides writing the STN_ENABLE_GM_CA_SWITCH item that isGmCaSwitchEnabled reads, the
            // same flag turns DtnStrategy's debug mode on or off, which gates the MODE_HOST path.
            DtnStrategy.setDebugMode(enableGm);

        } catch (Throwable e) {
            LogCatUtil.error("GmStrategy", "setEnableGm ex=" + e.toString());
        }
    }

    public static void setClientCertificateCallback(ClientCertCallback callback) {
        try {
            LogCatUtil.info("GmStrategy", "setClientCertificateCallback callback=" + callback);
            // A null callback leaves the current one in place rather than clearing it.
            if (callback == null) {
                return;
            }
            clientCertCallback = callback;
        } catch (Throwable e) {
            LogCatUtil.warn("GmStrategy", "setClientCertificateCallback ex= " + e.toString());
        }
    }

    public static void setEnableGmHostList(String enableHostList) {
        try {
            LogCatUtil.info("GmStrategy", "setEnableGmHostList enableGmHostList=" + enableHostList);
            enableGmHostList = enableHostList;

            // The override wins when non-empty; otherwise the configured list is written back
            // unchanged, so passing "" clears the override and keeps the config list.
            String domains = ConfigManager.getInstance().getValue(TransportConfigureItem.ENABLE_GM_HOST_LIST);
            if(!TextUtils.isEmpty(enableGmHostList)) {
                domains = enableGmHostList;
            }
            BAAbbaBaab_2.AABa(TransportConfigureItem.ENABLE_GM_HOST_LIST, domains);
            // Receives the raw argument, empty included, so DtnStrategy holds the same override.
            DtnStrategy.setDebugInfo(enableGmHostList);
        } catch (Throwable e) {
            LogCatUtil.error("GmStrategy", "setEnableGmHostList ex= " + e.toString());
        }

    }

    public static boolean isHostSupportUseGm(String host, int mode) {
        try {
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            // An empty host, a mode other than MODE_STN or MODE_HOST, or any exception gives
            // false.
            if (MODE_STN == mode) {
                return isStnHostSupportUseGm(host);
            } else if (MODE_HOST == mode) {
                return isHostSupportUseGmForUser(host);
            }
        } catch (Throwable ex) {
            LogCatUtil.error("GmStrategy", "isHostSupportUseGm ex:" + ex.toString());
        }

        return false;
    }

    public static boolean isStnHostSupportUseGm(String host) {
        // 运营中是否支持国密开关
        if (!isGmCaSwitchEnabled()) {
            LogCatUtil.info("GmStrategy", "isStnHostSupportUseGm switch if off");
            return false;
        }


        // 使用国密的域名列表
        if (!TextUtils.isEmpty(enableGmHostList)) {
            return isHostInList(host, enableGmHostList);
        }

        // Reached only when there is no override.
        ConfigStore configStore = ConfigManager.getInstance();
        String useGmDomainList = configStore.getValue(TransportConfigureItem.ENABLE_GM_HOST_LIST);

        return isHostInList(host, useGmDomainList);
    }

    public static boolean isHostSupportUseGmForUser(String host) {
        // 是否开启调试模式
        if (!DtnStrategy.isDebugModeOn(DtnConfig2.getInstance())) {
            return false;
        }

        // 目标域名是否命中调试域名
        String debugDomain = "";
        // The override comes first, then DtnStrategy's debug info; if both are empty, isHostInList
        // returns false.
        if (!TextUtils.isEmpty(enableGmHostList)) {
            debugDomain = enableGmHostList;
        } else {
            debugDomain = DtnStrategy.getDebugInfo(DtnConfig2.getInstance());
        }
        return isHostInList(host, debugDomain);
    }

    public static boolean isGmCaSwitchEnabled() {
        try {
            // A failed read counts as off, which closes the MODE_STN path.
            return BBabAB_2.abaA(TransportConfigureItem.STN_ENABLE_GM_CA_SWITCH);
        } catch (Throwable e) {
            LogCatUtil.warn("GmStrategy", "enableGmCaSwitch ex= " + e.toString());
        }
        return false;
    }

    public static boolean isHostInList(String host, String hostList) {
        LogCatUtil.info("GmStrategy", "isHostInList, host:" + host + ", hostList:" + hostList);

        // A null or empty host or list matches nothing.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(hostList)) {
            return false;
        }

        // Entries match the host itself or its subdomains and are not trimmed: "pay.com" matches
        // "api.pay.com" but not "pay.com.cn", and " b.com" keeps its space. Empty entries, as in
        // ",a.com", are skipped.
        String[] hosts = hostList.split(",");
        for (String h : hosts) {
            if (!h.isEmpty() && (host.equals(h) || host.endsWith("." + h))) {
                return true;
            }
        }

        return false;
    }

}
