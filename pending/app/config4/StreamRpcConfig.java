/*
 * Applies the "android_streamrpc" remote configuration to a shared SwitchConfig object. A single
 * shared instance receives setValue and reads seven optional entries from the JSON value. It turns
 * each string entry into a boolean by passing it with the device id to BBabAB_2.aaAA, and collects
 * the "fgrts" array into a list. settings is written only after every read and conversion has
 * finished. Missing entries fall back to the defaults in the code, so an update is aborted only by
 * a value that is not a JSON object or by a throw during conversion.
 */
package app.config4;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.utils.BBabAB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamRpcConfig implements ConfigItem {
    public static volatile StreamRpcConfig instance;
    /**
     * Taken once at construction, and every setValue writes into this same object.
     */
    public SwitchConfig settings = SwitchConfig.getInstance();

    public static StreamRpcConfig getInstance() {
        // Fast path without locking, and the synchronized block below re-checks so that only one
        // instance is ever created.
        if (instance != null) {
            return instance;
        }

        synchronized (StreamRpcConfig.class) {
            if (instance == null) {
                instance = new StreamRpcConfig();
            }
        }
        return instance;
    }

    @Override
    public String getKey() {
        return "android_streamrpc";
    }

    @Override
    public void setValue(String key, String value) {
        if (!TextUtils.equals("android_streamrpc", key)) {
            LogCatUtil.error(TAG, "config key error, expected:android_streamrpc, real key: " + key);
            return;
        }

        // An empty value leaves settings untouched.
        if (TextUtils.isEmpty(value)) {
            LogCatUtil.warn(TAG, "Key:" + key + ", value is empty");
            return;
        }
        try {
            LogCatUtil.debug(TAG, "update config, Key:" + key + ", value:" + value);
            JSONObject jsonObj = new JSONObject(value);
            // Each optString default means an absent entry is still converted, for example a
            // missing "allowlogin" passes "0".
            String allowlogin = jsonObj.optString("allowlogin", "0");
            boolean reportSwitch = BBabAB_2.aaAA(contextholder.DeviceIdProvider.getDeviceId(), allowlogin);
            // The "allowreporterr" result is stored in reconnectEnabled.
            String allowReportErrStr = jsonObj.optString("allowreporterr", "64,64,64");
            boolean reconnSwitch = BBabAB_2.aaAA(contextholder.DeviceIdProvider.getDeviceId(), allowReportErrStr);
            List<String> fgrts = new ArrayList<String>();
            // optJSONArray gives null when "fgrts" is absent or not an array, and then an empty
            // list is stored in allowedTags.
            JSONArray fgrtsArr = jsonObj.optJSONArray("fgrts");
            if (fgrtsArr != null) {
                for (int i = 0; i < fgrtsArr.length(); i++) {
                    String threadName = fgrtsArr.optString(i);
                    // Entries that come back as empty strings are dropped from the list.
                    if (!TextUtils.isEmpty(threadName)) {
                        fgrts.add(threadName);
                    }
                }
            }
            String delayackStr = jsonObj.optString("delayack", "0");
            boolean delayack = BBabAB_2.aaAA(contextholder.DeviceIdProvider.getDeviceId(), delayackStr);
            // The "enableReconnInterval" result ends up in fgrtsEnabled, and the "carryClientInfo"
            // result below ends up in loginEnabled.
            String enableReconnIntervalStr = jsonObj.optString("enableReconnInterval", "0");
            boolean fgrtsSwitch = BBabAB_2.aaAA(contextholder.DeviceIdProvider.getDeviceId(), enableReconnIntervalStr);
            String samplingSwitchStr = jsonObj.optString("samplingSwitch", "0");
            boolean samplingSwitch = BBabAB_2.aaAA(contextholder.DeviceIdProvider.getDeviceId(), samplingSwitchStr);
            String carryClientInfoStr = jsonObj.optString("carryClientInfo", "64,64,64");
            boolean loginSwitch = BBabAB_2.aaAA(contextholder.DeviceIdProvider.getDeviceId(), carryClientInfoStr);

            // The fields are assigned one after another here, so no partial update happens if
            // parsing throws earlier.
            settings.reportEnabled = reportSwitch;
            settings.allowedTags = fgrts;
            settings.reconnectEnabled = reconnSwitch;
            settings.samplingEnabled = samplingSwitch;
            settings.fgrtsEnabled = fgrtsSwitch;
            settings.delayAckEnabled = delayack;
            settings.loginEnabled = loginSwitch;
        } catch (Throwable tx) {
            // The raw value is logged with the exception, and settings keeps its previous values.
            baaaBBbbb_2.aaAA(TAG, "parse config exp, key: " + key + ", value:" + value, tx);
        }

    }

    private static final String TAG = "StreamRpcConfigChangedListener";
}
