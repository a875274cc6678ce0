/*
 * Decides, from the flags, maps and lists of a ConfigBase, whether DTN handling applies to a
 * request, host, URL or key, and edits the shared DtnStrategyConfig instance. Many gates first
 * call isDtnEnabled, which says no whenever abABBabAB_2.baba(aaBaaAb_2.AABa()) is true and
 * otherwise reads config.enabled; others call isDtnActive, which also needs config.active. URL
 * checks combine isHostAllowed, matchesPathRules and matchesRule, with a mode field choosing the
 * mix. The setters seed or clear rule maps from the static host tables, then recompute
 * config.active through updateDtnState.
 */
package app.config4;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.http.aAabAb_2;
import com.alipay.mobile.common.transport.http.aaAAABaA_2;
import com.alipay.mobile.common.transport.utils.aaBaaAb_2;
import com.alipay.mobile.common.transport.utils.abABBabAB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DtnStrategy {
    /**
     * Copied into the H5 and download host maps when DTN is switched on.
     */
    public static final String[] DEFAULT_HOSTS = new String[]{"gw.alipayobjects.com", "mdn.alipayobjects.com"};
    /**
     * Scanned by hasTestHostInWhiteList and isAnyTestHostEnabled, and copied into testHostMap or
     * whiteList by the two test-host setters.
     */
    public static final String[] TEST_HOSTS = new String[]{"qgw.alipayobjects.com", "qmdn.alipayobjects.com"};
    /**
     * Config maps receive these entries through putAll at reset time, so they hold their own
     * entries rather than sharing this map.
     */
    public static Map<String, Boolean> DEFAULT_HOST_MAP = new HashMap(2);
    public static Map<String, Boolean> TEST_HOST_MAP = new HashMap(2);
    public static List<String> TEST_HOST_LIST = new ArrayList(2);

    static {    //预先填充默认主机表
        for(int i=0; i<DEFAULT_HOSTS.length; i++) {
            DEFAULT_HOST_MAP.put(DEFAULT_HOSTS[i], true);
        }
        for (String host : TEST_HOSTS) {
            TEST_HOST_MAP.put(host, true);
            TEST_HOST_LIST.add(host);
        }
    }

    /**
     * The exact source entry wins over the "*" entry, even when it is false: with sourceFlags
     * {"*": true, "a": false}, source "a" gives false and "b" gives true. A source found under
     * neither key gives false.
     */
    public static boolean isSourceEnabled(ConfigBase config, String source) {
        if (!isDtnEnabled(config)) {
            return false;
        }
        if (TextUtils.isEmpty(source) || config.sourceFlags.isEmpty()) {   //未指定来源或未配置开关
            return false;
        }
        Boolean enabled = config.sourceFlags.get(source);
        if (enabled != null) {
            return enabled;
        }
        enabled = config.sourceFlags.get("*");    //"*"应当代表全匹配的意思
        if (enabled != null) {
            return enabled;
        }
        return false;
    }

    /**
     * Only an exact key entry counts here; unlike the source and host checks, there is no "*"
     * fallback.
     */
    public static boolean isKeyEnabled(ConfigBase config, String key) {
        if (!isDtnEnabled(config)) {
            return false;
        }
        if (!TextUtils.isEmpty(key) && !config.keySwitches.isEmpty() && config.keySwitches.containsKey(key)) {
            return config.keySwitches.get(key);
        }
        return false;
    }

    public static boolean isDebugModeOn(ConfigBase config) {
        return config.debugMode;
    }

    public static boolean isKeyFlagEnabled(ConfigBase config) {
        return config.keyEnabledFlag;
    }

    /**
     * Filters run in a fixed order: empty service or host, then excludedHosts as a veto, then the
     * js_ operation check, then rule lookup. App rules are consulted only for hosts in
     * includedHosts, and an app entry answers even when false. For example, an included host with
     * appRules {"*": false} and defaultRules {"svc": true} gives false for "svc", while a host
     * outside includedHosts gives true.
     */
    public static boolean isAllowed(ConfigBase config, String rpcService, String host, String operationType) {
        if (TextUtils.isEmpty(rpcService)) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (config.excludedHosts.contains(host)) {
            return false;
        }
        if (!isJsAllowed(config, operationType)) {
            return false;
        }
        if (config.includedHosts.contains(host)) {
            if (config.appRules.containsKey(rpcService)) {
                return config.appRules.get(rpcService);
            }
            if (config.appRules.containsKey("*")) {
                return config.appRules.get("*");
            }
        }
        if (config.defaultRules.containsKey(rpcService)) {
            return config.defaultRules.get(rpcService);
        }
        if (config.defaultRules.containsKey("*")) {
            return config.defaultRules.get("*");
        }
        return false;
    }

    public static boolean isH5UrlMatched(ConfigBase config, URL url, String exactKey) {
        return isDtnEnabled(config) && isH5Matched(config, url, exactKey);
    }

    public static boolean isMetricEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.metricEnabled;
    }

    public static int getRetryLimit(ConfigBase config) {
        return config.retryLimit;
    }

    public static boolean isLocalEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.localEnabled;
    }

    /**
     * Acts on the DtnStrategyConfig singleton, not on a passed-in config. Enabling also turns
     * envName "0" into "64" and merges the default hosts and the "/" prefix into the H5 and
     * download rules; disabling clears them.
     */
    public static void setDtnEnabled(boolean dtnEnabled) {
        ConfigBase config = DtnStrategyConfig.getInstance();
        config.enabled = dtnEnabled;
        if (dtnEnabled && TextUtils.equals(config.envName, "0")) {
            config.envName = "64";
        }
        resetH5Rules(config, dtnEnabled);
        resetDownloadRules(config, dtnEnabled);
    }

    public static boolean isPreconnectDtnEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.preconnectDtnEnabled;
    }

    /**
     * Mode is forced to 0, so only host and path rules apply afterwards. Enabling merges entries
     * and keeps existing ones; with "/" mapped to true, every path that starts with "/" passes the
     * prefix check. Disabling clears host, prefix and suffix maps but leaves the exact and prefix
     * key rules.
     */
    public static void resetH5Rules(ConfigBase config, boolean isDtnOpen) {
        config.h5Mode = 0;
        if (isDtnOpen) {
            config.h5HostMap.putAll(DEFAULT_HOST_MAP);
            config.h5PathPrefixes.put("/", true);
            return;
        }
        config.h5HostMap.clear();
        config.h5PathPrefixes.clear();
        config.h5PathSuffixes.clear();
    }

    public static String getDebugInfo(ConfigBase config) {
        return config.debugInfo;
    }

    public static String getGrayGroup(ConfigBase config) {
        return config.grayGroup;
    }

    public static void setDebugMode(boolean debugMode) {
        DtnStrategyConfig.getInstance().debugMode = debugMode;
    }

    /**
     * When abABBabAB_2.baba(aaBaaAb_2.AABa()) is true this returns false whatever config.enabled
     * says, and every gate built on it, isDtnActive included, follows.
     */
    public static boolean isDtnEnabled(ConfigBase config) {
        if (abABBabAB_2.baba(aaBaaAb_2.AABa())) {
            return false;
        }
        return config.enabled;
    }

    public static boolean isLoggingEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.loggingEnabled;
    }

    public static boolean isDtnActive(ConfigBase config) {
        return isDtnEnabled(config) && config.active;
    }

    public static boolean isDownloadUrlMatched(ConfigBase config, URL url, String exactKey) {
        return isDtnEnabled(config) && isDownloadMatched(config, url, exactKey);
    }

    /**
     * Mode 0 needs host and path rules; mode 1 also needs downloadExactRules or
     * downloadPrefixRules to accept exactKey, with no exclude list. Any other mode gives false. A
     * throw, such as from a null url, is logged and gives false.
     */
    public static boolean isDownloadMatched(ConfigBase config, URL url, String exactKey) {
        try {
            if (config.downloadMode == 0) {
                return isHostAllowed(url.getHost(), config.downloadHostMap) && matchesPathRules(url.getPath(), config.downloadPathPrefixes, config.downloadPathSuffixes);
            }
            if (config.downloadMode == 1) {
                return isHostAllowed(url.getHost(), config.downloadHostMap) && matchesPathRules(url.getPath(), config.downloadPathPrefixes, config.downloadPathSuffixes) && matchesRuleNoBlackList(exactKey, config.downloadExactRules, config.downloadPrefixRules);
            }
        } catch (Throwable e) {
            LogCatUtil.error("DtnStrategy", "isDownloadMatched error, errMsg:" + e.toString());
        }
        return false;
    }

    /**
     * Besides isDtnEnabled, this needs abABBabAB_2.BaBBaBBbA(aaBaaAb_2.AABa()) to be true.
     */
    public static boolean isReportEnabled(ConfigBase config) {
        return abABBabAB_2.BaBBaBBbA(aaBaaAb_2.AABa()) && isDtnEnabled(config) && config.reportEnabled;
    }

    public static boolean isSchemeEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.schemeEnabled;
    }

    public static boolean isFallbackEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.fallbackEnabled;
    }

    public static int getMode(ConfigBase config) {
        return config.mode;
    }

    public static boolean isCheckEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.checkEnabled;
    }

    public static String getEnvName(ConfigBase config) {
        return config.envName;
    }

    public static boolean isPreconnectEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.preconnectEnabled;
    }

    /**
     * Not gated by isDtnEnabled. The gray-group header is added whenever grayGroup is set, even
     * for an empty source. Unlike isAllowed, a false source entry does not stop the "*" lookup:
     * defaultRules {"a": false, "*": true} sends "T" for source "a".
     */
    public static Map<String, String> buildDtnHeaders(String source) {
        ConfigBase config = DtnStrategyConfig.getInstance();
        Map<String, String> headers = new HashMap();

        if (!TextUtils.isEmpty(config.grayGroup)) {
            headers.put("x-mass-gray-group", config.grayGroup);
        }
        if (TextUtils.isEmpty(source)) {
            return headers;
        }
        boolean useDtn = false;
        if (config.defaultRules.containsKey(source)) {
            useDtn = config.defaultRules.get(source);
        }
        if (!useDtn && config.defaultRules.containsKey("*")) {
            useDtn = config.defaultRules.get("*");
        }
        headers.put("x-mass-use-dtn", useDtn ? "T" : "F");

        return headers;
    }

    public static int getTimeoutMs(ConfigBase config) {
        return config.timeoutMs;
    }

    /**
     * Passes a fresh empty exclude list, so no key is vetoed before the rule lookup.
     */
    public static boolean matchesRuleNoBlackList(String exactKey, Map<String, Boolean> exactRules, Map<String, Boolean> prefixRules) {
        return matchesRule(exactKey, exactRules, prefixRules, new ArrayList());
    }

    public static boolean isDtnLogEnabled(ConfigBase config) {
        return abABBabAB_2.BaBBaBBbA(aaBaaAb_2.AABa()) && isDtnEnabled(config) && config.dtnLogEnabled;
    }

    public static boolean isFastMode(ConfigBase config) {
        return config.fastMode;
    }

    public static boolean isH5HostMatched(ConfigBase config, String host) {
        return isDtnEnabled(config) && matchesHostRule(config, host);
    }

    /**
     * Here "*" is checked first, and only a true "*" ends the search: {"*": false, "h": true}
     * still matches host "h". An empty host or an empty rule map gives false.
     */
    public static boolean matchesHostRule(ConfigBase config, String host) {
        if (TextUtils.isEmpty(host) || config.customHostRules.isEmpty()) {
            return false;
        }
        Boolean enabled = config.customHostRules.get("*");
        if (enabled != null && enabled) {
            return true;
        }
        enabled = config.customHostRules.get(host);
        if (enabled == null) {
            return false;
        }
        return enabled;
    }


    public static boolean isCacheEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.cacheEnabled;
    }

    /**
     * Lists are checked in the order h123, h12, h1, so a source found in several lists gets the
     * first of these. Any other source gets defaultPriority; there is no DTN gate.
     */
    public static String getPriorityLevel(ConfigBase config, String source) {
        if (config.h123List.contains(source)) {
            return "h123";
        }
        if (config.h12List.contains(source)) {
            return "h12";
        }
        if (config.h1List.contains(source)) {
            return "h1";
        }
        return config.defaultPriority;
    }

    /**
     * Same decision table as isDownloadMatched, but it reads the h5 maps and h5Mode.
     */
    public static boolean isH5Matched(ConfigBase config, URL url, String exactKey) {
        try {
            if (config.h5Mode == 0) {
                return isHostAllowed(url.getHost(), config.h5HostMap) && matchesPathRules(url.getPath(), config.h5PathPrefixes, config.h5PathSuffixes);
            }
            if (config.h5Mode == 1) {
                return isHostAllowed(url.getHost(), config.h5HostMap) && matchesPathRules(url.getPath(), config.h5PathPrefixes, config.h5PathSuffixes) && matchesRuleNoBlackList(exactKey, config.h5ExactRules, config.h5PrefixRules);
            }
        } catch (Throwable e) {
            LogCatUtil.error("DtnStrategy", "isH5Matched error, errMsg:" + e.toString());
        }
        return false;
    }

    /**
     * Only operation types starting with "js_" depend on allowJs; an empty or other type always
     * passes.
     */
    public static boolean isJsAllowed(ConfigBase config, String operationType) {
        if (TextUtils.isEmpty(operationType)) {
            return true;
        }
        if (operationType.startsWith("js_")) {
            return config.allowJs;
        }
        return true;
    }

    /**
     * Each host lookup goes through isInWhiteList, which repeats the isDtnActive check.
     */
    public static boolean hasTestHostInWhiteList(ConfigBase config) {
        if (!isDtnActive(config)) {
            return false;
        }
        for (String host : TEST_HOSTS) {
            if (isInWhiteList(config, host)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasDebugInfo(ConfigBase config) {
        return isDtnActive(config) && config.debugInfoEnabled;
    }

    /**
     * testHostMap is cleared before updateDtnState runs, so on disable isAnyTestHostEnabled
     * already sees the empty map and only a test host left in whiteList keeps config.active true.
     */
    public static void setTestHostsEnabled(boolean enabled) {
        ConfigBase config = DtnStrategyConfig.getInstance();
        if (enabled) {
            config.testHostMap.putAll(TEST_HOST_MAP);
        } else {
            config.testHostMap.clear();
        }
        updateDtnState(DtnStrategyConfig.getInstance(), enabled);
    }

    public static boolean isCompressEnabled(ConfigBase config) {
        return isDtnActive(config) && config.compressEnabled;
    }

    /**
     * The containsKey check lets a stored false or null both end as false.
     */
    public static boolean isTestHostMatched(ConfigBase config, String host) {
        if (!isDtnActive(config)) {
            return false;
        }
        if (TextUtils.isEmpty(host) || config.testHostMap.isEmpty() || !config.testHostMap.containsKey(host)) {
            return false;
        }
        Boolean matched = config.testHostMap.get(host);
        return matched != null ? matched : false;
    }

    /**
     * Runs the same filter chain as isAllowed but only tests whether a rule key is present, not
     * its value. For example, an included host with appRules {"svc": false} still returns
     * grayGroup for "svc". Null means no group applies.
     */
    public static String getGrayGroupForRequest(ConfigBase config, String rpcService, String host, String operationType) {
        if (TextUtils.isEmpty(config.grayGroup)) {
            return null;
        }
        if (TextUtils.isEmpty(rpcService)) {
            return null;
        }
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (config.excludedHosts.contains(host)) {
            return null;
        }
        if (!isJsAllowed(config, operationType)) {
            return null;
        }
        if (config.includedHosts.contains(host)) {
            if (config.appRules.containsKey(rpcService)) {
                return config.grayGroup;
            }
            if (config.appRules.containsKey("*")) {
                return config.grayGroup;
            }
        }
        if (config.defaultRules.containsKey(rpcService)) {
            return config.grayGroup;
        }
        if (config.defaultRules.containsKey("*")) {
            return config.grayGroup;
        }
        return null;
    }

    public static boolean isBlackListEnabled(ConfigBase config) {
        return abABBabAB_2.BaBBaBBbA(aaBaaAb_2.AABa()) && isDtnEnabled(config) && config.blackListEnabled;
    }

    /**
     * Does not consult isBlackListEnabled. It needs a non-empty host set and at least one path
     * list. The host must match exactly, then any prefix or any suffix of the path makes it true.
     * A throw is passed to baaaBBbbb_2.bBbAAB and the result is false.
     */
    public static boolean inBlackList(ConfigBase config, URL url) {
        if (url != null && !config.blackListHosts.isEmpty()) {
            if (config.blackListPathPrefixes.isEmpty() && config.blackListPathSuffixes.isEmpty()) {
                return false;
            }
            try {
                if (!config.blackListHosts.contains(url.getHost())) {
                    return false;
                }
                for (String prefix : config.blackListPathPrefixes) {
                    if (url.getPath().startsWith(prefix)) {
                        return true;
                    }
                }
                for (String suffix : config.blackListPathSuffixes) {
                    if (url.getPath().endsWith(suffix)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                baaaBBbbb_2.bBbAAB("DtnStrategy", "inBlackList exception", e);
            }
        }
        return false;
    }

    /**
     * An empty key or map gives ""; for a key not in a non-empty map, the result is whatever
     * customValues.get returns.
     */
    public static String getCustomValue(ConfigBase config, String key) {
        if (TextUtils.isEmpty(key) || config.customValues.isEmpty()) {
            return "";
        }
        return config.customValues.get(key);
    }

    /**
     * The exclude list vetoes a key before any rule, "*" included. A true "*" or a true exact
     * entry matches next. A false exact entry does not block the prefix rules: exactRules {"a.b":
     * false} with prefixRules {"a.": true} still matches "a.b", since any true prefix entry of
     * exactKey is enough.
     */
    public static boolean matchesRule(String exactKey, Map<String, Boolean> exactRules, Map<String, Boolean> prefixRules, List<String> excludeList) {
        if (TextUtils.isEmpty(exactKey)) {
            return false;
        }
        if (excludeList != null && !excludeList.isEmpty() && excludeList.contains(exactKey)) {
            return false;
        }
        if (!exactRules.isEmpty()) {
            Boolean enabled = exactRules.get("*");
            if (enabled != null && enabled) {
                return true;
            }
            enabled = exactRules.get(exactKey);
            if (enabled != null && enabled) {
                return true;
            }
        }
        if (!prefixRules.isEmpty()) {
            for (Map.Entry<String, Boolean> entry : prefixRules.entrySet()) {
                if (exactKey.startsWith((String) entry.getKey()) && ((Boolean) entry.getValue()).booleanValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike hasTestHostInWhiteList, this reads testHostMap, so it reflects setTestHostsEnabled
     * rather than setWhiteListEnabled.
     */
    public static boolean isAnyTestHostEnabled(ConfigBase config) {
        if (!isDtnActive(config)) {
            return false;
        }
        for (String host : TEST_HOSTS) {
            if (isTestHostMatched(config, host)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDtnEnabledNow() {
        return isDtnEnabled(DtnStrategyConfig.getInstance());
    }

    public static boolean isWhiteListHostEnabled() {
        return hasTestHostInWhiteList(DtnStrategyConfig.getInstance());
    }

    public static boolean isAnyTestHostEnabledNow() {
        return isAnyTestHostEnabled(DtnStrategyConfig.getInstance());
    }

    /**
     * Enabling always sets active. Disabling clears it only when no test host stays in whiteList
     * or testHostMap. Both checks pass through isDtnActive, so when isDtnEnabled is false they
     * report nothing and active becomes false even if test hosts remain.
     */
    public static void updateDtnState(ConfigBase config, boolean enabled) {
        if (enabled) {
            config.active = true;
        } else if (!hasTestHostInWhiteList(config) && !isAnyTestHostEnabled(config)) {
            config.active = false;
        }
    }

    public static boolean isInWhiteList(ConfigBase config, String host) {
        if (!isDtnActive(config)) {
            return false;
        }
        if (TextUtils.isEmpty(host) || config.whiteList.isEmpty()) {
            return false;
        }
        return config.whiteList.contains(host);
    }

    /**
     * The url string is used whole as the key into logHostMap, so it has to equal a stored host
     * exactly.
     */
    public static boolean isLogMatchedEnabled(ConfigBase config, String url, String exactKey) {
        return isDtnEnabled(config) && isLogMatched(config, url, exactKey);
    }

    public static boolean isOfflineEnabled(ConfigBase config) {
        return isDtnActive(config) && config.offlineEnabled;
    }

    public static boolean isPrefetchEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.prefetchFlag;
    }

    public static boolean isGrayEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.grayEnabled;
    }

    public static boolean isSourceFlagEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.sourceEnabledFlag;
    }

    public static boolean isCustomEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.customEnabled;
    }

    public static boolean isOptionEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.optionEnabled;
    }

    public static boolean isHostCheckEnabled(ConfigBase config) {
        return isDtnActive(config) && config.hostCheckEnabled;
    }

    /**
     * Mirror of resetH5Rules for the download maps: mode 0, and merge on enable or clear on
     * disable.
     */
    public static void resetDownloadRules(ConfigBase config, boolean isDtnOpen) {
        config.downloadMode = 0;
        if (isDtnOpen) {
            config.downloadHostMap.putAll(DEFAULT_HOST_MAP);
            config.downloadPathPrefixes.put("/", true);
            return;
        }
        config.downloadHostMap.clear();
        config.downloadPathPrefixes.clear();
        config.downloadPathSuffixes.clear();
    }

    /**
     * Disabling clears the whole whiteList, not only the test hosts added here.
     */
    public static void setWhiteListEnabled(boolean enabled) {
        ConfigBase config = DtnStrategyConfig.getInstance();
        if (enabled) {
            config.whiteList.addAll(TEST_HOST_LIST);
        } else {
            config.whiteList.clear();
        }
        updateDtnState(config, enabled);
    }

    /**
     * Every mode takes its host set from testHostMap. Mode 0 needs the QUIC path rules, mode 2 the
     * QUIC key rules with quicExcludeList, and mode 1 both. Any other mode, such as 3, needs only
     * isTestHostMatched on the URL host. A throw gives false.
     */
    public static boolean isQuicSupportEnabled(ConfigBase config, URL url, String exactKey) {
        try {
            if (!isDtnActive(config)) {
                return false;
            }
            if (config.quicMode == 0 || config.quicMode == 1 || config.quicMode == 2) {
                if (config.quicMode == 0) {
                    return isHostAllowed(url.getHost(), config.testHostMap) && matchesPathRules(url.getPath(), config.quicPathPrefixes, config.quicPathSuffixes);
                }
                if (config.quicMode == 2) {
                    return isHostAllowed(url.getHost(), config.testHostMap) && matchesRule(exactKey, config.quicExactRules, config.quicPrefixRules, config.quicExcludeList);
                }
                return isHostAllowed(url.getHost(), config.testHostMap) && matchesPathRules(url.getPath(), config.quicPathPrefixes, config.quicPathSuffixes) && matchesRule(exactKey, config.quicExactRules, config.quicPrefixRules, config.quicExcludeList);
            }
            return isTestHostMatched(config, url.getHost());
        } catch (Throwable e) {
            LogCatUtil.error("DtnStrategy", "isQuicSupportEnabled error, errMsg:" + e.toString());
            return false;
        }
    }

    public static void setDebugInfo(String debugInfo) {
        DtnStrategyConfig.getInstance().debugInfo = debugInfo;
    }

    public static boolean isPrefetchFlagEnabled(ConfigBase config) {
        return config.prefetchFlag;
    }

    /**
     * A throw here, such as a null rule map, is logged and gives false.
     */
    public static boolean isLogMatched(ConfigBase config, String url, String exactKey) {
        try {
            return isHostAllowed(url, config.logHostMap) && matchesRule(exactKey, config.logExactRules, config.logPrefixRules, config.logExcludeList);
        } catch (Throwable e) {
            LogCatUtil.error("DtnStrategy", "isLogMatched error, errMsg:" + e.toString());
            return false;
        }
    }

    public static boolean isQuicEnabled(ConfigBase config) {
        return isDtnEnabled(config) && config.quicEnabled;
    }

    /**
     * The host must be present and mapped to true: {"h": false} or a missing "h" both give false.
     */
    public static boolean isHostAllowed(String host, Map<String, Boolean> hostMap) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return hostMap.containsKey(host) && hostMap.get(host);
    }

    /**
     * Repeats the first isDtnEnabled check, then lets an aaAAABaA_2 task for which BaAabA() or
     * BBbaBAa() is true use DTN even when config.enabled is false. Other tasks follow
     * config.enabled.
     */
    public static boolean shouldUseDtnForRequest(ConfigBase config, aAabAb_2 task) {
        if (abABBabAB_2.baba(aaBaaAb_2.AABa())) {
            return false;
        }
        if (task instanceof aaAAABaA_2) {
            aaAAABaA_2 request = (aaAAABaA_2) task;
            if (request.BaAabA() || request.BBbaBAa()) {
                return true;
            }
        }
        return config.enabled;
    }

    /**
     * The first prefix entry found in the map's iteration order decides the prefix result and
     * stops the loop. A false or missing prefix result does not veto: with prefixes {"/a": false}
     * and suffixes {".js": true}, path "/a/x.js" gives true. The first matching suffix returns its
     * value, and an empty path gives false.
     */
    public static boolean matchesPathRules(String path, Map<String, Boolean> prefixRules, Map<String, Boolean> suffixRules) {
        if (!TextUtils.isEmpty(path)) {
            boolean prefixMatched = false;
            for (Map.Entry<String, Boolean> entry : prefixRules.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    prefixMatched = entry.getValue();
                    break;
                }
            }
            if (prefixMatched) {
                return true;
            }

            for (Map.Entry<String, Boolean> entry : suffixRules.entrySet()) {
                if (path.endsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return false;
    }

    public static boolean isHostBlocked(ConfigBase config, String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (config.blockHosts.contains(host)) {
            return true;
        }
        if (config.blockSuffixes.isEmpty()) {
            return false;
        }
        // A suffix is matched with plain endsWith, so "b.c" blocks "ab.c" as well as "x.b.c".
        for (String suffix : config.blockSuffixes) {
            if (host.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

}
