/*
 * Holds the "afts_cdn" remote configuration as a single shared instance and answers per-URL
 * questions from it. setValue parses a JSON value with an "mdn_converge" section and a
 * "high_avail" section into local values, and only then writes them to the volatile fields.
 * checkMdnConvergeSwitch and checkEvtaRiaSwitch read those fields. Each first passes the device id
 * and its section's switch string to abABBabAB_2.BAaab. It then strips the URL scheme and looks
 * for a host key that prefixes the rest, and that host's value must pass the same device check.
 * Until setValue succeeds, the host maps are empty, so both checks return false.
 */
package app.config4;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.utils.abABBabAB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AftsCdnConfig implements ConfigItem {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    public static volatile AftsCdnConfig instance;
    public volatile String mdnConvergeSwitch = "0";
    public volatile String mdnTargetHost = "mdn.alipayobjects.com";
    /**
     * Keys are host prefixes matched against the URL without its scheme, and each value is passed
     * with the device id to abABBabAB_2.BAaab.
     */
    public volatile Map<String, String> mdnHosts = new HashMap<>();

    public volatile String evtaRiaSwitch = "0";
    /**
     * Read from "high_avail"."scws" and returned by getScws, with 10 until a config is applied.
     */
    public volatile int evtaRiaScws = 10;
    public volatile String evtaRiaTargetHost = "mass.alipay.com";
    /**
     * checkEvtaRiaSwitch compares its keys for exact equality with the biz argument.
     */
    public volatile Map<String, String> evtaRiaBizs = new HashMap<>();
    public volatile Map<String, String> evtaRiaHosts = new HashMap<>();

    /**
     * The first null check skips the lock once the instance exists, and the second, under the
     * lock, stops two racing callers from each creating one.
     */
    public static AftsCdnConfig getInstance() {
        if (instance == null) {
            synchronized (AftsCdnConfig.class) {
                if (instance == null) {
                    instance = new AftsCdnConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public String getKey() {
        return "afts_cdn";
    }

    @Override
    public void setValue(String key, String value) {
        if (!TextUtils.equals("afts_cdn", key)) {
            LogCatUtil.error(TAG, "wrong config key, expect key:afts_cdn, real key: " + key);
            return;
        }

        // An empty value keeps whatever settings are already in place.
        if (TextUtils.isEmpty(value)) {
            LogCatUtil.warn(TAG, "Key:" + key + ", value is empty");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(value);
            // mdn converge
            JSONObject mdnJsonObj = jsonObject.getJSONObject("mdn_converge");
            // getString and getJSONObject throw when a key is missing, which jumps to the catch
            // block before any field is written.
            String mdnSwitch = mdnJsonObj.getString("switch");
            String mdnTargetHost = mdnJsonObj.getString("target_host");
            JSONObject hostsJsonObj = mdnJsonObj.getJSONObject("hosts");
            Iterator<String> iterator = hostsJsonObj.keys();
            Map<String, String> mdnHosts = new HashMap<>();
            while (iterator.hasNext()) {
                String oneHost = iterator.next();
                mdnHosts.put(oneHost, hostsJsonObj.getString(oneHost));
            }
            // high avail
            JSONObject availJsonObj = jsonObject.getJSONObject("high_avail");
            String availSwitch = availJsonObj.getString("switch");

            // getInt throws on a value that is not a number, so the whole update is dropped rather
            // than half applied.
            int availScws = availJsonObj.getInt("scws");

            String availTargetHost = availJsonObj.getString("target_host");

            JSONObject bizsJsonObj = availJsonObj.getJSONObject("bizs");
            Iterator<String> bizIterator = bizsJsonObj.keys();
            Map<String, String> availBizs = new HashMap<>();
            while (bizIterator.hasNext()) {
                String oneBiz = bizIterator.next();
                availBizs.put(oneBiz, bizsJsonObj.getString(oneBiz));
            }

            JSONObject availHostsJsonObj = availJsonObj.getJSONObject("hosts");
            Iterator<String> availHostIterator = availHostsJsonObj.keys();
            Map<String, String> availHosts = new HashMap<>();
            while (availHostIterator.hasNext()) {
                String oneHost = availHostIterator.next();
                availHosts.put(oneHost, availHostsJsonObj.getString(oneHost));
            }

            // Fields are written only after both sections parsed. The maps are replaced by new
            // instances rather than cleared and refilled, so a check already iterating keeps
            // walking the old map.
            this.mdnConvergeSwitch = mdnSwitch;
            this.mdnTargetHost = mdnTargetHost;
            this.mdnHosts = mdnHosts;

            this.evtaRiaSwitch = availSwitch;
            this.evtaRiaScws = availScws;
            this.evtaRiaTargetHost = availTargetHost;
            this.evtaRiaBizs = availBizs;
            this.evtaRiaHosts = availHosts;
        } catch (Throwable tx) {
            // The raw value is logged with the exception, and all fields keep their previous
            // values.
            baaaBBbbb_2.aaAA(TAG, "parse config failed, key: " + key + ", value:" + value, tx);
        }
    }

    /**
     * Returns true only when biz matches a key of evtaRiaBizs, the scheme-less url starts with a
     * key of evtaRiaHosts, and both the global switch and that host's value pass the device check.
     * Empty input, any failed gate or any exception gives false.
     */
    public boolean checkEvtaRiaSwitch(String biz, String url) {
        try {
            if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(url)) {
                LogCatUtil.error(TAG, "biz or url is empty");
                return false;
            }

            // This gate runs before any map lookup, so switching it off disables every biz and
            // host at once.
            if (!abABBabAB_2.BAaab(contextholder.DeviceIdProvider.getDeviceId(), evtaRiaSwitch)) {
                LogCatUtil.info(TAG, "high avail switch is off, " + evtaRiaSwitch);
                return false;
            }

            if (TextUtils.isEmpty(evtaRiaTargetHost)) {
                LogCatUtil.info(TAG, "high avail target host is empty");
                return false;
            }

            Iterator<Map.Entry<String, String>> bizItor = evtaRiaBizs.entrySet().iterator();
            while (bizItor.hasNext()) {
                Map.Entry<String, String> entry = bizItor.next();
                if (TextUtils.equals(biz, entry.getKey())) {
                    // strip the scheme so the host prefix can be matched
                    int pos = url.indexOf("://");
                    String tmpUrl = pos < 0 ? url : url.substring(pos + 3);
                    Iterator<Map.Entry<String, String>> hostItor = evtaRiaHosts.entrySet().iterator();
                    while (hostItor.hasNext()) {
                        Map.Entry<String, String> hostEntry = hostItor.next();
                        // Empty keys are skipped because every string starts with the empty
                        // string, so such a key would match every URL.
                        if (!TextUtils.isEmpty(hostEntry.getKey()) && tmpUrl.startsWith(hostEntry.getKey())) {
                            // A host whose value fails for this device does not end the search,
                            // and later matching prefixes are still tried.
                            if (abABBabAB_2.BAaab(contextholder.DeviceIdProvider.getDeviceId(), hostEntry.getValue())) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable tx) {
            baaaBBbbb_2.aaAA(TAG, "checkEvtaRiaSwitch failed, error msg: " + tx.toString(), tx);
        }
        return false;
    }

    /**
     * Same checks as checkEvtaRiaSwitch but with no biz filter. It returns true on the first
     * host prefix whose value passes for the device, and false on any exception.
     */
    public boolean checkMdnConvergeSwitch(String url) {
        boolean enable = false;
        try {
            if (TextUtils.isEmpty(url)) {
                LogCatUtil.error(TAG, "url is empty");
                return false;
            }

            if (!abABBabAB_2.BAaab(contextholder.DeviceIdProvider.getDeviceId(), mdnConvergeSwitch)) {
                LogCatUtil.info(TAG, "mdn converge switch is off, " + mdnConvergeSwitch);
                return false;
            }

            if (TextUtils.isEmpty(mdnTargetHost)) {
                LogCatUtil.error(TAG, "mdn converge target host is empty");
                return false;
            }

            // strip the scheme so the host prefix can be matched
            int pos = url.indexOf("://");
            // The scheme-less form is reassigned to url itself, so any later use of url inside
            // this method sees it without the scheme.
            url = pos < 0 ? url : url.substring(pos + 3);
            Iterator<Map.Entry<String, String>> hostItor = mdnHosts.entrySet().iterator();
            while (hostItor.hasNext()) {
                Map.Entry<String, String> hostEntry = hostItor.next();
                // HashMap order is unspecified, so when several prefixes match, which one is
                // tested first varies, but the result is true if any of them passes.
                if (!TextUtils.isEmpty(hostEntry.getKey()) && url.startsWith(hostEntry.getKey())) {
                    if (abABBabAB_2.BAaab(contextholder.DeviceIdProvider.getDeviceId(), hostEntry.getValue())) {
                        enable = true;
                        break;
                    }
                }
            }
        } catch (Throwable tx) {
            baaaBBbbb_2.aaAA(TAG, "checkMdnConvergeSwitch failed, error msg: " + tx.toString(), tx);
        }
        return enable;
    }

    /**
     * Exposes the "scws" integer, 10 by default.
     */
    public int getScws() {
        return evtaRiaScws;
    }

    public String getMdnTargetHost() {
        return mdnTargetHost;
    }

    public String getEvtaRiaTargetHost() {
        return evtaRiaTargetHost;
    }

    /**
     * Shared by both config classes' log calls in this file, under a listener-style name.
     */
    private static final String TAG = "AftsCdnConfigChangedListener";
}
