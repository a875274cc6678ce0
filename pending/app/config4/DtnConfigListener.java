/*
 * Reads one JSON configuration string into the shared ConfigBase held in config, then calls a hook
 * that subclasses supply. setValue walks each section of the JSON into fresh local lists and maps:
 * blacklist, quic, http2, h5, download, log, third, shadow, ccdn, downgrade, and a run of
 * top-level switches. Each switch string becomes a boolean through BBabAB_2.aaAA with
 * TransportEnvironment.current(). Only after every section has been read are the results written
 * onto config in one block, after which applyConfig runs and pendingUpdate is cleared. preconnect
 * is a separate entry point that builds requests for two fixed hosts and passes them to
 * abbbbABBBB_2.AABa.
 */
package app.config4;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.http.abbbbABBBB_2;
import com.alipay.mobile.common.transport.utils.BBabAB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import environment.TransportEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsing lives in this base class, so a subclass only provides its key and decides in applyConfig
 * what to do once config has been filled in.
 */
public abstract class DtnConfigListener implements ConfigItem {
    /**
     * Receives every parsed value. It must be assigned before setValue is called with non-empty
     * text: the write-back block dereferences it, and a null here throws inside the try, which
     * ends in the catch branch with nothing applied.
     */
    public ConfigBase config;
    /**
     * Starts true. setValue sets it to false once it has handled a non-empty value, whether
     * parsing succeeded or failed. An empty value leaves it as it was.
     */
    public boolean pendingUpdate = true;

    @Override
    public abstract String getKey();

    /**
     * Nothing from an earlier call carries over, because every call builds new collections. If a
     * section is missing from the new JSON, its fields on config become empty maps or lists and
     * default scalars, not the previous values. Any exception, including malformed JSON, skips
     * both the write-back and applyConfig.
     */
    @Override
    public void setValue(String key, String str) {
        // Null or "" is only logged. config keeps its previous values, applyConfig is not called
        // and pendingUpdate is not touched.
        if (TextUtils.isEmpty(str)) {
            LogCatUtil.warn("DtnConfigChangedListener", "Key:" + key + ", value is empty");
            return;
        }
        // Only the catch block sets this to false. It decides whether applyConfig runs after the
        // try.
        boolean parseSuccess = true;
        try {
            // Text that is not a JSON object, for example "[]" or "abc", throws here and lands in
            // the catch before any field of config changes.
            JSONObject root = new JSONObject(str);

            // A missing key falls back to "0". The raw string is also kept and later stored as
            // dtnSwitchValue beside the boolean.
            String dtnSwitchStr = root.optString("dtn_switch", "0");
            boolean dtnSwitch = BBabAB_2.aaAA(TransportEnvironment.current(), dtnSwitchStr);

            // Sections are read with optJSONObject and optJSONArray, so an absent section, or one
            // of the wrong JSON type, counts as empty instead of failing the whole parse.
            JSONObject blacklistObj = root.optJSONObject("blacklist");
            List<String> blackHosts = new ArrayList<String>();
            List<String> blackPathPrefixes = new ArrayList<String>();
            List<String> blackPathSuffixes = new ArrayList<String>();
            // Each blacklist array is kept as plain strings in array order; duplicates stay and
            // empty strings are dropped.
            if (blacklistObj != null) {
                JSONArray hostArray = blacklistObj.optJSONArray("host");
                if (hostArray != null) {
                    for (int i = 0; i < hostArray.length(); i++) {
                        String host = hostArray.optString(i);
                        if (!TextUtils.isEmpty(host)) {
                            blackHosts.add(host);
                        }
                    }
                }

                // Prefixes and suffixes go into separate lists, and nothing here checks their
                // form, such as a leading slash.
                JSONArray pathPrefixArray = blacklistObj.optJSONArray("path_prefix");
                if (pathPrefixArray != null) {
                    for (int i = 0; i < pathPrefixArray.length(); i++) {
                        String prefix = pathPrefixArray.optString(i);
                        if (!TextUtils.isEmpty(prefix)) {
                            blackPathPrefixes.add(prefix);
                        }
                    }
                }

                JSONArray pathSuffixArray = blacklistObj.optJSONArray("path_suffix");
                if (pathSuffixArray != null) {
                    for (int i = 0; i < pathSuffixArray.length(); i++) {
                        String suffix = pathSuffixArray.optString(i);
                        if (!TextUtils.isEmpty(suffix)) {
                            blackPathSuffixes.add(suffix);
                        }
                    }
                }
            }

            // These are the values stored when the quic section is absent. When it exists, each
            // one is replaced by BBabAB_2.aaAA applied to the key's text or to its fallback
            // string, so a present section with a missing key need not give these same values.
            JSONObject quicObject = root.optJSONObject("quic");
            boolean quicSwitch = false;
            boolean ccdnPpushClose = false;
            boolean quic0RttEnable = true;
            boolean udpGroEnable = true;
            boolean channelSelectEnable = true;
            boolean dtnSosEnable = true;
            // Stays -1 when the quic section or its "mode" key is absent, or when "mode" cannot be
            // read as a number.
            int quicMode = -1;
            Map<String, Boolean> quicSupport = new HashMap<String, Boolean>();
            List<String> quicOnlyHosts = new ArrayList<String>();
            Map<String, String> tranUrls = new HashMap<String, String>();
            Map<String, Boolean> quicPathPrefixes = new HashMap<String, Boolean>();
            Map<String, Boolean> quicPathSuffixes = new HashMap<String, Boolean>();
            Map<String, Boolean> quicBizs = new HashMap<String, Boolean>();
            Map<String, Boolean> quicBizPrefixes = new HashMap<String, Boolean>();
            List<String> quicBlackBizs = new ArrayList<String>();

            if (quicObject != null) {
                // Both flags fall back to "0" when their key is missing inside the quic section.
                String quicSwitchStr = quicObject.optString("quic_switch", "0");
                quicSwitch = BBabAB_2.aaAA(TransportEnvironment.current(), quicSwitchStr);
                String ccdnPpushCloseStr = quicObject.optString("ccdn_ppush_close", "0");
                ccdnPpushClose = BBabAB_2.aaAA(TransportEnvironment.current(), ccdnPpushCloseStr);

                // Each key is a host and each value a switch string. For example, {"a.com":"1"}
                // becomes quicSupport["a.com"] = BBabAB_2.aaAA(env, "1"). An entry is skipped when
                // its key or value is empty.
                JSONObject quicSupportObj = quicObject.optJSONObject("quic_support");
                if (quicSupportObj != null) {
                    // keys() gives names in no set order, but the results go into a HashMap, so
                    // the order has no effect.
                    Iterator itQuicSupport = quicSupportObj.keys();
                    while (itQuicSupport.hasNext()) {
                        String host = (String) itQuicSupport.next();
                        if (!TextUtils.isEmpty(host)) {
                            String supValue = quicSupportObj.optString(host);
                            if (!TextUtils.isEmpty(supValue)) {
                                quicSupport.put(host, BBabAB_2.aaAA(TransportEnvironment.current(), supValue));
                            }
                        }
                    }
                }

                // quic_only is an array rather than an object, so its hosts are collected into a
                // list with no per-host switch.
                JSONArray quicOnlyArray = quicObject.optJSONArray("quic_only");
                if (quicOnlyArray != null) {
                    for (int i = 0; i < quicOnlyArray.length(); i++) {
                        String quicOnlyHost = quicOnlyArray.optString(i);
                        if (!TextUtils.isEmpty(quicOnlyHost)) {
                            quicOnlyHosts.add(quicOnlyHost);
                        }
                    }
                }

                // Unlike the other maps, tran_url values are stored as raw strings and do not pass
                // through BBabAB_2.aaAA.
                JSONObject tranObj = quicObject.optJSONObject("tran_url");
                if (tranObj != null) {
                    Iterator itTran = tranObj.keys();
                    while (itTran.hasNext()) {
                        String tranHost = (String) itTran.next();
                        if (!TextUtils.isEmpty(tranHost)) {
                            String tranRule = tranObj.optString(tranHost);
                            if (!TextUtils.isEmpty(tranRule)) {
                                tranUrls.put(tranHost, tranRule);
                            }
                        }
                    }
                }

                // These four flags each use the same fallback text when their key is missing, and
                // that fallback is evaluated by BBabAB_2.aaAA like any other value.
                String quic0rtt = quicObject.optString("quic_0_rtt_enable", "64,64,64");
                quic0RttEnable = BBabAB_2.aaAA(TransportEnvironment.current(), quic0rtt);

                String udpGro = quicObject.optString("d_quic_udp_gro", "64,64,64");
                udpGroEnable = BBabAB_2.aaAA(TransportEnvironment.current(), udpGro);

                String channelSelect = quicObject.optString("channel_select", "64,64,64");
                channelSelectEnable = BBabAB_2.aaAA(TransportEnvironment.current(), channelSelect);

                String dtnSos = quicObject.optString("dtn_sos", "64,64,64");
                dtnSosEnable = BBabAB_2.aaAA(TransportEnvironment.current(), dtnSos);

                quicMode = quicObject.optInt("mode", -1);

                // The loop variable is named host, but entries go into quicPathPrefixes keyed by
                // whatever string the JSON key holds, with one Boolean per key.
                JSONObject pathPrefixObj = quicObject.optJSONObject("path_prefix");
                if (pathPrefixObj != null) {
                    Iterator ppit = pathPrefixObj.keys();
                    while (ppit.hasNext()) {
                        String host = (String) ppit.next();
                        if (!TextUtils.isEmpty(host)) {
                            String ppChannelSelectStr = pathPrefixObj.optString(host);
                            if (!TextUtils.isEmpty(ppChannelSelectStr)) {
                                quicPathPrefixes.put(host, BBabAB_2.aaAA(TransportEnvironment.current(), ppChannelSelectStr));
                            }
                        }
                    }
                }

                // Same handling as path_prefix, writing into quicPathSuffixes.
                JSONObject pathSuffixObj = quicObject.optJSONObject("path_suffix");
                if (pathSuffixObj != null) {
                    Iterator psit = pathSuffixObj.keys();
                    while (psit.hasNext()) {
                        String host = (String) psit.next();
                        if (!TextUtils.isEmpty(host)) {
                            String psChannelSelectStr = pathSuffixObj.optString(host);
                            if (!TextUtils.isEmpty(psChannelSelectStr)) {
                                quicPathSuffixes.put(host, BBabAB_2.aaAA(TransportEnvironment.current(), psChannelSelectStr));
                            }
                        }
                    }
                }

                // Biz keys are split between two maps. For example, keys "pay*", "*" and "home"
                // give quicBizPrefixes {"pay"} and quicBizs {"*", "home"}, each mapped to
                // BBabAB_2.aaAA of its own value.
                JSONObject bizObj = quicObject.optJSONObject("biz");
                if (null != bizObj) {
                    Iterator it = bizObj.keys();
                    while (it.hasNext()) {
                        String biz = (String) it.next();
                        if (!TextUtils.isEmpty(biz)) {
                            String bizValue = bizObj.optString(biz);
                            if (!TextUtils.isEmpty(bizValue)) {
                                // a trailing "*" (other than a lone "*") marks a biz prefix
                                if (!TextUtils.equals(biz, "*") && biz.endsWith("*")) {
                                    // Drops exactly one trailing "*", so "ab**" gives the prefix
                                    // "ab*". A lone "*" never reaches this line, which keeps an
                                    // empty prefix out of the map.
                                    String prefix = biz.substring(0, biz.length() - 1);
                                    quicBizPrefixes.put(prefix, BBabAB_2.aaAA(TransportEnvironment.current(), bizValue));
                                } else {
                                    quicBizs.put(biz, BBabAB_2.aaAA(TransportEnvironment.current(), bizValue));
                                }
                            }
                        }
                    }
                }

                // blackbizs is a plain array, kept in order with empty entries dropped.
                JSONArray blackbizsArray = quicObject.optJSONArray("blackbizs");
                if (null != blackbizsArray) {
                    for (int i = 0; i < blackbizsArray.length(); i++) {
                        String blackbiz = blackbizsArray.optString(i);
                        if (!TextUtils.isEmpty(blackbiz)) {
                            quicBlackBizs.add(blackbiz);
                        }
                    }
                }
            }

            // Only h2_support is read from the http2 section; any other key in it is ignored.
            JSONObject http2Object = root.optJSONObject("http2");
            Map<String, Boolean> h2Support = new HashMap<String, Boolean>();
            if (http2Object != null) {
                JSONObject h2SupportObj = http2Object.optJSONObject("h2_support");
                if (h2SupportObj != null) {
                    Iterator it = h2SupportObj.keys();
                    while (it.hasNext()) {
                        String host = (String) it.next();
                        if (!TextUtils.isEmpty(host)) {
                            String supValue = h2SupportObj.optString(host);
                            if (!TextUtils.isEmpty(supValue)) {
                                h2Support.put(host, BBabAB_2.aaAA(TransportEnvironment.current(), supValue));
                            }
                        }
                    }
                }
            }

            // The h5, download and log sections repeat the quic host/path/biz pattern, each into
            // its own collections. Changing one section's parsing does not affect the others.
            JSONObject h5Object = root.optJSONObject("h5");
            Map<String, Boolean> h5Hosts = new HashMap<String, Boolean>();
            Map<String, Boolean> h5PathPrefixes = new HashMap<String, Boolean>();
            Map<String, Boolean> h5PathSuffixes = new HashMap<String, Boolean>();
            Map<String, Boolean> h5Bizs = new HashMap<String, Boolean>();
            Map<String, Boolean> h5BizPrefixes = new HashMap<String, Boolean>();
            int h5Mode = 0;
            if (h5Object != null) {
                // Falls back to 0 when the key is missing or not numeric, unlike quicMode, which
                // falls back to -1.
                h5Mode = h5Object.optInt("mode", 0);

                // Host keys map to switch strings exactly as in quic_support; empty keys or values
                // are skipped.
                JSONObject h5HostObj = h5Object.optJSONObject("host");
                if (h5HostObj != null) {
                    Iterator it = h5HostObj.keys();
                    while (it.hasNext()) {
                        String host = (String) it.next();
                        if (!TextUtils.isEmpty(host)) {
                            String webSpeed = h5HostObj.optString(host);
                            if (!TextUtils.isEmpty(webSpeed)) {
                                h5Hosts.put(host, BBabAB_2.aaAA(TransportEnvironment.current(), webSpeed));
                            }
                        }
                    }
                }

                JSONObject h5PathPrefixObj = h5Object.optJSONObject("path_prefix");
                if (h5PathPrefixObj != null) {
                    Iterator it = h5PathPrefixObj.keys();
                    while (it.hasNext()) {
                        String pp = (String) it.next();
                        if (!TextUtils.isEmpty(pp)) {
                            String ppSpeed = h5PathPrefixObj.optString(pp);
                            if (!TextUtils.isEmpty(ppSpeed)) {
                                h5PathPrefixes.put(pp, BBabAB_2.aaAA(TransportEnvironment.current(), ppSpeed));
                            }
                        }
                    }
                }

                JSONObject h5PathSuffixObj = h5Object.optJSONObject("path_suffix");
                if (h5PathSuffixObj != null) {
                    Iterator it = h5PathSuffixObj.keys();
                    while (it.hasNext()) {
                        String ps = (String) it.next();
                        if (!TextUtils.isEmpty(ps)) {
                            String psSpeed = h5PathSuffixObj.optString(ps);
                            if (!TextUtils.isEmpty(psSpeed)) {
                                h5PathSuffixes.put(ps, BBabAB_2.aaAA(TransportEnvironment.current(), psSpeed));
                            }
                        }
                    }
                }

                JSONObject h5BizObj = h5Object.optJSONObject("biz");
                if (null != h5BizObj) {
                    Iterator it = h5BizObj.keys();
                    while (it.hasNext()) {
                        String biz = (String) it.next();
                        if (!TextUtils.isEmpty(biz)) {
                            String bizValue = h5BizObj.optString(biz);
                            if (!TextUtils.isEmpty(bizValue)) {
                                // Same split as for quic biz: "*" stays a literal key in h5Bizs,
                                // while "news*" becomes the prefix "news" in h5BizPrefixes.
                                if (!TextUtils.equals(biz, "*") && biz.endsWith("*")) {
                                    String prefix = biz.substring(0, biz.length() - 1);
                                    h5BizPrefixes.put(prefix, BBabAB_2.aaAA(TransportEnvironment.current(), bizValue));
                                } else {
                                    h5Bizs.put(biz, BBabAB_2.aaAA(TransportEnvironment.current(), bizValue));
                                }
                            }
                        }
                    }
                }
            }

            // Absent download section leaves downloadMode at 0 and all five maps empty.
            JSONObject downloadObject = root.optJSONObject("download");
            Map<String, Boolean> downloadHosts = new HashMap<String, Boolean>();
            Map<String, Boolean> downloadPathPrefixes = new HashMap<String, Boolean>();
            Map<String, Boolean> downloadPathSuffixes = new HashMap<String, Boolean>();
            Map<String, Boolean> downloadBizs = new HashMap<String, Boolean>();
            Map<String, Boolean> downloadBizPrefixes = new HashMap<String, Boolean>();
            int downloadMode = 0;
            if (downloadObject != null) {
                // Same 0 fallback as h5Mode.
                downloadMode = downloadObject.optInt("mode", 0);
                JSONObject hostObj = downloadObject.optJSONObject("host");
                if (hostObj != null) {
                    Iterator it = hostObj.keys();
                    while (it.hasNext()) {
                        String host = (String) it.next();
                        if (!TextUtils.isEmpty(host)) {
                            String webSpeed = hostObj.optString(host);
                            if (!TextUtils.isEmpty(webSpeed)) {
                                downloadHosts.put(host, BBabAB_2.aaAA(TransportEnvironment.current(), webSpeed));
                            }
                        }
                    }
                }

                JSONObject pathPrefixObj = downloadObject.optJSONObject("path_prefix");
                if (pathPrefixObj != null) {
                    Iterator it = pathPrefixObj.keys();
                    while (it.hasNext()) {
                        String pp = (String) it.next();
                        if (!TextUtils.isEmpty(pp)) {
                            String ppSpeed = pathPrefixObj.optString(pp);
                            if (!TextUtils.isEmpty(ppSpeed)) {
                                downloadPathPrefixes.put(pp, BBabAB_2.aaAA(TransportEnvironment.current(), ppSpeed));
                            }
                        }
                    }
                }

                JSONObject pathSuffixObj = downloadObject.optJSONObject("path_suffix");
                if (pathSuffixObj != null) {
                    Iterator it = pathSuffixObj.keys();
                    while (it.hasNext()) {
                        String ps = (String) it.next();
                        if (!TextUtils.isEmpty(ps)) {
                            String psSpeed = pathSuffixObj.optString(ps);
                            if (!TextUtils.isEmpty(psSpeed)) {
                                downloadPathSuffixes.put(ps, BBabAB_2.aaAA(TransportEnvironment.current(), psSpeed));
                            }
                        }
                    }
                }

                JSONObject bizObj = downloadObject.optJSONObject("biz");
                if (null != bizObj) {
                    Iterator it = bizObj.keys();
                    while (it.hasNext()) {
                        String biz = (String) it.next();
                        if (!TextUtils.isEmpty(biz)) {
                            String bizValue = bizObj.optString(biz);
                            if (!TextUtils.isEmpty(bizValue)) {
                                // A key such as "file*" ends up in downloadBizPrefixes as "file";
                                // a lone "*" goes to downloadBizs.
                                if (!TextUtils.equals(biz, "*") && biz.endsWith("*")) {
                                    String prefix = biz.substring(0, biz.length() - 1);
                                    downloadBizPrefixes.put(prefix, BBabAB_2.aaAA(TransportEnvironment.current(), bizValue));
                                } else {
                                    downloadBizs.put(biz, BBabAB_2.aaAA(TransportEnvironment.current(), bizValue));
                                }
                            }
                        }
                    }
                }
            }

            // The log section has no mode and no path rules: only a host map, biz entries and a
            // blackbizs list.
            JSONObject logObject = root.optJSONObject("log");
            Map<String, Boolean> logHosts = new HashMap<String, Boolean>();
            Map<String, Boolean> logBizs = new HashMap<String, Boolean>();
            Map<String, Boolean> logBizPrefixes = new HashMap<String, Boolean>();
            List<String> logBlackBizs = new ArrayList<String>();
            if (logObject != null) {
                JSONObject hostObj = logObject.optJSONObject("host");
                if (hostObj != null) {
                    Iterator it = hostObj.keys();
                    while (it.hasNext()) {
                        String host = (String) it.next();
                        if (!TextUtils.isEmpty(host)) {
                            String webSpeed = hostObj.optString(host);
                            if (!TextUtils.isEmpty(webSpeed)) {
                                logHosts.put(host, BBabAB_2.aaAA(TransportEnvironment.current(), webSpeed));
                            }
                        }
                    }
                }

                JSONObject bizObj = logObject.optJSONObject("biz");
                if (null != bizObj) {
                    Iterator it = bizObj.keys();
                    while (it.hasNext()) {
                        String biz = (String) it.next();
                        if (!TextUtils.isEmpty(biz)) {
                            String bizValue = bizObj.optString(biz);
                            if (!TextUtils.isEmpty(bizValue)) {
                                // Same prefix split as the other biz maps, writing into
                                // logBizPrefixes or logBizs.
                                if (!TextUtils.equals(biz, "*") && biz.endsWith("*")) {
                                    String prefix = biz.substring(0, biz.length() - 1);
                                    logBizPrefixes.put(prefix, BBabAB_2.aaAA(TransportEnvironment.current(), bizValue));
                                } else {
                                    logBizs.put(biz, BBabAB_2.aaAA(TransportEnvironment.current(), bizValue));
                                }
                            }
                        }
                    }
                }

                // Collected the same way as quic blackbizs but into its own list, logBlackBizs.
                JSONArray blackbizsArray = logObject.optJSONArray("blackbizs");
                if (null != blackbizsArray) {
                    for (int i = 0; i < blackbizsArray.length(); i++) {
                        String blackbiz = blackbizsArray.optString(i);
                        if (!TextUtils.isEmpty(blackbiz)) {
                            logBlackBizs.add(blackbiz);
                        }
                    }
                }
            }

            // Defaults when the third section is absent: protocol "h1", jsAllow false, and every
            // list and map empty.
            JSONObject thirdObject = root.optJSONObject("third");
            List<String> h1Hosts = new ArrayList<String>();
            List<String> h12Hosts = new ArrayList<String>();
            List<String> h123Hosts = new ArrayList<String>();
            List<String> thirdBlackHosts = new ArrayList<String>();
            Map<String, Boolean> appIds = new HashMap<String, Boolean>();
            List<String> thirdHosts = new ArrayList<String>();
            Map<String, Boolean> hAppIds = new HashMap<String, Boolean>();
            List<String> saveTicketHosts = new ArrayList<String>();
            List<String> saveTicketDomainSuffixes = new ArrayList<String>();
            String protocol = "h1";
            boolean jsAllow = false;
            if (thirdObject != null) {
                // Stored as raw text. Nothing checks that it matches one of the h1, h12 or h123
                // list names.
                protocol = thirdObject.optString("protocol", "h1");

                // The h1, h12, h123 and black_host arrays are collected the same way, in order and
                // with duplicates kept. A host listed in several arrays is kept in each list.
                JSONArray h1Array = thirdObject.optJSONArray("h1");
                if (h1Array != null) {
                    for (int i = 0; i < h1Array.length(); i++) {
                        String host = h1Array.optString(i);
                        if (!TextUtils.isEmpty(host)) {
                            h1Hosts.add(host);
                        }
                    }
                }

                JSONArray h12Array = thirdObject.optJSONArray("h12");
                if (h12Array != null) {
                    for (int i = 0; i < h12Array.length(); i++) {
                        String host = h12Array.optString(i);
                        if (!TextUtils.isEmpty(host)) {
                            h12Hosts.add(host);
                        }
                    }
                }

                JSONArray h123Array = thirdObject.optJSONArray("h123");
                if (h123Array != null) {
                    for (int i = 0; i < h123Array.length(); i++) {
                        String host = h123Array.optString(i);
                        if (!TextUtils.isEmpty(host)) {
                            h123Hosts.add(host);
                        }
                    }
                }

                JSONArray blackhostArray = thirdObject.optJSONArray("black_host");
                if (blackhostArray != null) {
                    for (int i = 0; i < blackhostArray.length(); i++) {
                        String host = blackhostArray.optString(i);
                        if (!TextUtils.isEmpty(host)) {
                            thirdBlackHosts.add(host);
                        }
                    }
                }

                // appid and happid are objects mapping an id to a switch string. appid entries go
                // to thirdAppIds and happid entries to thirdHAppIds.
                JSONObject appidObject = thirdObject.optJSONObject("appid");
                if (appidObject != null) {
                    Iterator appidIt = appidObject.keys();
                    while (appidIt.hasNext()) {
                        String appid = (String) appidIt.next();
                        if (!TextUtils.isEmpty(appid)) {
                            String value = appidObject.optString(appid);
                            if (!TextUtils.isEmpty(value)) {
                                appIds.put(appid, BBabAB_2.aaAA(TransportEnvironment.current(), value));
                            }
                        }
                    }
                }

                // hosts is a plain array collected into thirdHosts, separate from the protocol
                // lists above.
                JSONArray hostsArray = thirdObject.optJSONArray("hosts");
                if (hostsArray != null) {
                    for (int i = 0; i < hostsArray.length(); i++) {
                        String host = hostsArray.optString(i);
                        if (!TextUtils.isEmpty(host)) {
                            thirdHosts.add(host);
                        }
                    }
                }

                JSONObject happidObject = thirdObject.optJSONObject("happid");
                if (happidObject != null) {
                    Iterator happidIt = happidObject.keys();
                    while (happidIt.hasNext()) {
                        String appid = (String) happidIt.next();
                        if (!TextUtils.isEmpty(appid)) {
                            String value = happidObject.optString(appid);
                            if (!TextUtils.isEmpty(value)) {
                                hAppIds.put(appid, BBabAB_2.aaAA(TransportEnvironment.current(), value));
                            }
                        }
                    }
                }

                // For example, ["a.com", ".b.com", ""] gives saveTicketHosts ["a.com"] and
                // saveTicketDomainSuffixes [".b.com"]. The leading dot is kept on the stored
                // suffix.
                JSONArray saveTicketArray = thirdObject.optJSONArray("save_ticket");
                if (saveTicketArray != null) {
                    for (int i = 0; i < saveTicketArray.length(); i++) {
                        String host = saveTicketArray.optString(i);
                        if (!TextUtils.isEmpty(host)) {
                            // entries starting with "." match a domain suffix
                            if (host.startsWith(".")) {
                                saveTicketDomainSuffixes.add(host);
                            } else {
                                saveTicketHosts.add(host);
                            }
                        }
                    }
                }

                // Falls back to "0" when the key is missing in the third section.
                String jsAllowStr = thirdObject.optString("js_allow", "0");
                jsAllow = BBabAB_2.aaAA(TransportEnvironment.current(), jsAllowStr);
            }

            JSONObject shadowObject = root.optJSONObject("shadow");
            Map<String, Boolean> shadowHosts = new HashMap<String, Boolean>();
            int shadowTimesPerHour = 0;
            if (shadowObject != null) {
                // Read as an int, 0 when missing, with no range check: a negative number is stored
                // as given.
                shadowTimesPerHour = shadowObject.optInt("times_per_hour", 0);
                // Host keys map to switch strings as in the other host objects.
                JSONObject shadowHostObj = shadowObject.optJSONObject("host");
                if (shadowHostObj != null) {
                    Iterator it = shadowHostObj.keys();
                    while (it.hasNext()) {
                        String host = (String) it.next();
                        if (!TextUtils.isEmpty(host)) {
                            String webSpeed = shadowHostObj.optString(host);
                            if (!TextUtils.isEmpty(webSpeed)) {
                                shadowHosts.put(host, BBabAB_2.aaAA(TransportEnvironment.current(), webSpeed));
                            }
                        }
                    }
                }
            }

            // ccdn is a flat object: every non-empty key becomes a switch name in ccdnSwitches.
            // For example, {"x":"1"} gives ccdnSwitches["x"] = BBabAB_2.aaAA(env, "1").
            JSONObject ccdnJo = root.optJSONObject("ccdn");
            Map<String, Boolean> ccdnSwitches = new HashMap<String, Boolean>();
            if (ccdnJo != null) {
                for (Iterator it = ccdnJo.keys(); it.hasNext(); ) {
                    String ccdnKey = (String) it.next();
                    if (!TextUtils.isEmpty(ccdnKey)) {
                        String openStr = ccdnJo.optString(ccdnKey);
                        if (!TextUtils.isEmpty(openStr)) {
                            ccdnSwitches.put(ccdnKey, BBabAB_2.aaAA(TransportEnvironment.current(), openStr));
                        }
                    }
                }
            }

            // Both keep these values when the downgrade section is absent.
            boolean downgradeSwitch = false;
            int downgradeMaxErrCount = 0;
            JSONObject downgradeObj = root.optJSONObject("downgrade");
            if (downgradeObj != null) {
                String downgradeSwitchStr = downgradeObj.optString("switch", "0");
                downgradeSwitch = BBabAB_2.aaAA(TransportEnvironment.current(), downgradeSwitchStr);
                // Not range-checked; a missing or non-numeric value gives 0.
                downgradeMaxErrCount = downgradeObj.optInt("max_err_count", 0);
            }

            // The remaining settings sit at the top level of root. Their fallback text varies
            // between "0", "64" and "64,64,64", and changing a fallback changes the value used
            // whenever that key is absent.
            String perfNotSamplingStr = root.optString("perf_not_sampling", "0");
            boolean perfNotSampling = BBabAB_2.aaAA(TransportEnvironment.current(), perfNotSamplingStr);

            // With no fallback argument, a missing key gives an empty string rather than null.
            String group = root.optString("group");

            String raisePriorityStr = root.optString("raise_thread_priority", "0");
            boolean raiseThreadPriority = BBabAB_2.aaAA(TransportEnvironment.current(), raisePriorityStr);

            // Two separate switches read from two keys; neither depends on the other here.
            String pwiStr = root.optString("preconnection_when_init", "0");
            boolean preconnectionWhenInit = BBabAB_2.aaAA(TransportEnvironment.current(), pwiStr);
            String preconnectionStr = root.optString("preconnection", "0");
            boolean preconnection = BBabAB_2.aaAA(TransportEnvironment.current(), preconnectionStr);

            String printInfoLogStr = root.optString("print_info_log", "64,64,64");
            boolean printInfoLog = BBabAB_2.aaAA(TransportEnvironment.current(), printInfoLogStr);

            // 7000 when the key is absent or not numeric. The number is stored as read, with no
            // bounds.
            int startTimeout = root.optInt("start_timeout", 7000);

            String dtnUseNetSourceStr = root.optString("dtn_use_net_source", "64,64,64");
            boolean dtnUseNetSource = BBabAB_2.aaAA(TransportEnvironment.current(), dtnUseNetSourceStr);

            String dtnMoreMainIpStr = root.optString("dtn_more_main_ip", "0");
            boolean dtnMoreMainIp = BBabAB_2.aaAA(TransportEnvironment.current(), dtnMoreMainIpStr);

            String dtnCleanIpv6Str = root.optString("dtn_clean_ipv6", "0");
            boolean dtnCleanIpv6 = BBabAB_2.aaAA(TransportEnvironment.current(), dtnCleanIpv6Str);

            // Its fallback is "64", not the "64,64,64" used by several nearby keys.
            String dtnLdnsFilterStr = root.optString("dtn_ldns_filter", "64");
            boolean dtnLdnsFilter = BBabAB_2.aaAA(TransportEnvironment.current(), dtnLdnsFilterStr);

            String dtnEnableTlsv13Str = root.optString("dtn_enable_tlsv1_3", "0");
            boolean dtnEnableTlsv13 = BBabAB_2.aaAA(TransportEnvironment.current(), dtnEnableTlsv13Str);

            String dtnTlsv13ZeroRttStr = root.optString("dtn_tlsv1_3_0rtt", "0");
            boolean dtnTlsv13ZeroRtt = BBabAB_2.aaAA(TransportEnvironment.current(), dtnTlsv13ZeroRttStr);

            String dtnDisableQuicRecordStr = root.optString("dtn_disable_quic_record", "64,64,64");
            boolean dtnDisableQuicRecord = BBabAB_2.aaAA(TransportEnvironment.current(), dtnDisableQuicRecordStr);

            String dtnEnableRangeStr = root.optString("dtn_enable_range", "0");
            boolean dtnEnableRange = BBabAB_2.aaAA(TransportEnvironment.current(), dtnEnableRangeStr);

            String dtnIgnoreUnknownSsidStr = root.optString("dtn_ignore_unknown_ssid", "0");
            boolean dtnIgnoreUnknownSsid = BBabAB_2.aaAA(TransportEnvironment.current(), dtnIgnoreUnknownSsidStr);

            String dtnReportLinkPerfLogStr = root.optString("dtn_report_link_perf_log", "0");
            boolean dtnReportLinkPerfLog = BBabAB_2.aaAA(TransportEnvironment.current(), dtnReportLinkPerfLogStr);

            String systemCertVerifyStr = root.optString("system_cert_verify", "0");
            boolean systemCertVerify = BBabAB_2.aaAA(TransportEnvironment.current(), systemCertVerifyStr);

            String dtnEnableGmCaStr = root.optString("dtn_enable_gm_ca", "0");
            boolean dtnEnableGmCa = BBabAB_2.aaAA(TransportEnvironment.current(), dtnEnableGmCaStr);

            // Kept as one raw string, "" when missing, and stored without being split into hosts.
            String dtnGmHostList = root.optString("dtn_gm_host_list");

            // Falls back to "64", like dtn_ldns_filter.
            String stayConnectionsStr = root.optString("stay_connections", "64");
            boolean stayConnections = BBabAB_2.aaAA(TransportEnvironment.current(), stayConnectionsStr);

            String netchangeOptimStr = root.optString("netchange_optim", "0");
            boolean netchangeOptim = BBabAB_2.aaAA(TransportEnvironment.current(), netchangeOptimStr);

            {
                // Write-back starts only after every section has been parsed. A parse failure
                // above therefore leaves config at its previous values, not half-updated.
                config.dtnSwitch = dtnSwitch;
                // The unparsed switch text is stored next to its boolean.
                config.dtnSwitchValue = dtnSwitchStr;
                // The new collections replace the old ones by reference rather than being merged
                // into them.
                config.blackHosts = blackHosts;
                config.blackPathPrefixes = blackPathPrefixes;
                config.blackPathSuffixes = blackPathSuffixes;

                config.quicSwitch = quicSwitch;
                config.ccdnPpushClose = ccdnPpushClose;
                config.quicSupport = quicSupport;
                config.quicOnlyHosts = quicOnlyHosts;
                config.tranUrls = tranUrls;
                config.quic0RttEnable = quic0RttEnable;
                config.quicUdpGro = udpGroEnable;
                config.channelSelect = channelSelectEnable;
                config.dtnSos = dtnSosEnable;
                // Holds the -1 fallback when mode was not given.
                config.quicMode = quicMode;
                config.quicPathPrefixes = quicPathPrefixes;
                config.quicPathSuffixes = quicPathSuffixes;
                config.quicBizs = quicBizs;
                config.quicBizPrefixes = quicBizPrefixes;
                config.quicBlackBizs = quicBlackBizs;
                config.h2Support = h2Support;

                config.h5Mode = h5Mode;
                config.h5Hosts = h5Hosts;
                config.h5PathPrefixes = h5PathPrefixes;
                config.h5PathSuffixes = h5PathSuffixes;
                config.h5Bizs = h5Bizs;
                config.h5BizPrefixes = h5BizPrefixes;

                config.downloadMode = downloadMode;
                config.downloadHosts = downloadHosts;
                config.downloadPathPrefixes = downloadPathPrefixes;
                config.downloadPathSuffixes = downloadPathSuffixes;
                config.downloadBizs = downloadBizs;
                config.downloadBizPrefixes = downloadBizPrefixes;

                config.logHosts = logHosts;
                config.logBizs = logBizs;
                config.logBizPrefixes = logBizPrefixes;
                config.logBlackBizs = logBlackBizs;

                // The raw protocol text goes in unchecked, "h1" by default.
                config.thirdProtocol = protocol;
                config.thirdH1Hosts = h1Hosts;
                config.thirdH12Hosts = h12Hosts;
                config.thirdH123Hosts = h123Hosts;
                config.thirdAppIds = appIds;
                config.thirdBlackHosts = thirdBlackHosts;
                config.thirdHosts = thirdHosts;
                config.thirdHAppIds = hAppIds;
                // The two save_ticket lists are stored separately, so matching a suffix and
                // matching an exact host stay distinct.
                config.saveTicketDomainSuffixes = saveTicketDomainSuffixes;
                config.saveTicketHosts = saveTicketHosts;
                config.thirdJsAllow = jsAllow;

                config.shadowTimesPerHour = shadowTimesPerHour;
                config.shadowHosts = shadowHosts;

                config.ccdnSwitches = ccdnSwitches;
                config.downgradeSwitch = downgradeSwitch;
                config.downgradeMaxErrCount = downgradeMaxErrCount;
                config.perfNotSampling = perfNotSampling;

                // "" when the key was missing, as noted above.
                config.group = group;

                config.raiseThreadPriority = raiseThreadPriority;
                config.preconnectionWhenInit = preconnectionWhenInit;
                config.preconnection = preconnection;
                config.printInfoLog = printInfoLog;

                // Stored as the int read above, 7000 by default.
                config.startTimeout = startTimeout;
                config.dtnUseNetSource = dtnUseNetSource;
                config.dtnMoreMainIp = dtnMoreMainIp;
                config.dtnCleanIpv6 = dtnCleanIpv6;

                config.dtnLdnsFilter = dtnLdnsFilter;
                config.dtnEnableTlsv13 = dtnEnableTlsv13;
                config.dtnTlsv13ZeroRtt = dtnTlsv13ZeroRtt;
                config.dtnDisableQuicRecord = dtnDisableQuicRecord;
                config.dtnEnableRange = dtnEnableRange;
                config.dtnIgnoreUnknownSsid = dtnIgnoreUnknownSsid;
                config.dtnReportLinkPerfLog = dtnReportLinkPerfLog;
                config.systemCertVerify = systemCertVerify;
                config.dtnEnableGmCa = dtnEnableGmCa;
                // Stored as the unsplit string.
                config.dtnGmHostList = dtnGmHostList;
                config.stayConnections = stayConnections;
                config.netchangeOptim = netchangeOptim;
            }

        } catch (Throwable e) {
            // Catches any Throwable, including runtime exceptions from BBabAB_2.aaAA or from the
            // environment lookup.
            parseSuccess = false;
            // The log message carries the key and the full raw value along with the exception.
            baaaBBbbb_2.aaAA("DtnConfigChangedListener", "parse config failed, key: " + key + ", value:" + str, e);
        }
        // On failure pendingUpdate is still cleared, but applyConfig is skipped, so the subclass
        // never sees a rejected value.
        if (!parseSuccess) {
            pendingUpdate = false;
            return;
        }
        // Runs outside the try. An exception thrown by applyConfig is not caught here: it reaches
        // the caller, and pendingUpdate keeps its earlier value.
        applyConfig();
        // Cleared only after applyConfig returns, so during applyConfig the flag still reads as it
        // did before this call.
        pendingUpdate = false;
    }

    /**
     * Called once per successful parse, after config holds every new value.
     */
    public abstract void applyConfig();


    /**
     * Independent of setValue and of every field of this class. Builds one request per host, each
     * with true as its first constructor argument, then passes them all in one call to
     * abbbbABBBB_2.AABa together with preconnectionSwitch.
     */
    public void preconnect(boolean preconnectionSwitch) {
        // The host list is fixed here. Adding a host needs only a new entry, since the request
        // array is sized from hosts.length.
        String[] hosts = {"gw.alipayobjects.com", "mdn.alipayobjects.com"};
        abbbbABBBB_2.aaBAABBaB_2[] dnRequests = new abbbbABBBB_2.aaBAABBaB_2[hosts.length];
        // Fills each array slot in the same order as hosts, so request i is built for hosts[i].
        for (int i = 0; i < dnRequests.length; i++) {
            abbbbABBBB_2.aaBAABBaB_2 dnRequest = new abbbbABBBB_2.aaBAABBaB_2(true, hosts[i]);
            dnRequests[i] = dnRequest;
        }

        LogCatUtil.info("DtnConfigChangedListener", "start async dtn2 preconnect when transport init");
        // preconnectionSwitch is passed through unchanged; this method does not check it.
        abbbbABBBB_2.AABa(dnRequests, preconnectionSwitch);
    }
}
