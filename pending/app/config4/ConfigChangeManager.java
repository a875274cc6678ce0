/*
 * Keeps registered config items in sync with configuration changes. init registers one of two
 * receivers, depending on a check on the context, then loads each item's saved value. On the
 * branch where that check passes, a local broadcast triggers reloadConfig. That reads every item
 * from ConfigStore, saves the values and rebroadcasts them to this package. On the other branch,
 * ConfigChangeReceiver applies those broadcast extras to the items. items is shared state and must
 * be filled by registerItems before any load or receive runs.
 */
package app.config4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.mobile.common.transport.utils.AabAABbaa_2;
import com.alipay.mobile.common.transport.utils.aaaBBAB_2;
import com.alipay.mobile.common.transport.utils.abABBabAB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import configstore.ConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigChangeManager {

    public static ConfigChangeManager instance;
    /**
     * Null until registerItems runs, so loadConfigs, reloadConfig and the receiver all depend on
     * init having run first.
     */
    public List<ConfigItem> items;
    /**
     * Read once without the lock as a fast path and again inside it, so concurrent init calls
     * register receivers and items only once.
     */
    public boolean initialized = false;

    public static ConfigChangeManager getInstance() {
        if (instance == null) {
            synchronized (ConfigChangeManager.class) {
                if (instance == null) {
                    instance = new ConfigChangeManager();
                }
            }
        }

        return instance;
    }

    /**
     * Each call appends the four items again; init's initialized guard is what keeps them from
     * being added twice.
     */
    public final void registerItems() {
        if (items == null) {
            items = new ArrayList<ConfigItem>();
        }

        items.add(NetworkConfigItem.create());
        items.add(HttpClient.create());
        items.add(AvatarFileHelper.create());
        items.add(AppConfigItem.create());
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        synchronized (ConfigChangeManager.class) {
            if (initialized) {
                return;
            }
            // This check picks the receiver: a local-broadcast receiver on one branch, a
            // context-registered ConfigChangeReceiver on the other.
            if (abABBabAB_2.BaBBaBBbA(context)) {
                // 注册宿主的本地广播，用于接收配置变更
                registerLocalReceiver(context);
            } else {
                // 注册动态广播receiver，用于接收配置变更通知
                IntentFilter intentFilter = new IntentFilter("com.alipay.mobile.common.transport.CONFIG_CHANGE");
                // On API 33 and above the receiver must declare export status, and it is
                // registered as not exported; older versions use the overload without flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(new ConfigChangeReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(new ConfigChangeReceiver(), intentFilter);
                }
            }

            // 注册关注的配置项
            registerItems();

            // 初始化所有配置项的值
            LogCatUtil.debug("ConfigChangedEventManager",
                    "initializing, load config");
            // Needs items to be filled, hence registerItems above; initialized is set only after
            // loading, so a waiting caller sees fully loaded items.
            loadConfigs(context);
            initialized = true;
        }
    }

    public final void registerLocalReceiver(final Context context) {
        IntentFilter filter = new IntentFilter("com.alipay.mobile.client.CONFIG_CHANGE");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context cxt, Intent intent) {
                if (intent != null && TextUtils.equals("com.alipay.mobile.client.CONFIG_CHANGE", intent.getAction())) {
                    // Only the matching action triggers a full reload from ConfigStore for every
                    // registered item.
                    reloadConfig(cxt);
                }
            }
        }, filter);
    }

    public class ConfigChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null && TextUtils.equals("com.alipay.mobile.common.transport.CONFIG_CHANGE", intent.getAction())) {
                // The item updates run inside the Runnable passed to aaaBBAB_2.BaAAbbBbaB rather
                // than directly in onReceive.
                aaaBBAB_2.BaAAbbBbaB(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // With the full-report flag "true", empty or absent extras are still
                            // applied, so a key can be cleared. Without it, a key whose extra is
                            // "" or missing keeps its current value.
                            boolean fullReport = TextUtils.equals(intent.getStringExtra("FWK_CONFIG_CHANGE_FULL_REPORT"), "true");
                            for (ConfigItem item : items) {
                                String value = intent.getStringExtra(item.getKey());
                                if (!fullReport && TextUtils.isEmpty(value)) {
                                    LogCatUtil.warn("ConfigChangedEventManager",
                                            "NetConfigChangeReceiver#onReceive, key: " + item.getKey() + ", value is empty");
                                    continue;
                                }
                                item.setValue(item.getKey(), value);
                            }
                        } catch (Throwable t) {
                            baaaBBbbb_2.aaAA("ConfigChangedEventManager",
                                    "NetConfigChangeReceiver#onReceive exception", t);
                        }
                    }
                });

            }
        }
    }


    /**
     * Applies the value saved under each key. Keys with an empty saved value are queried from
     * ConfigStore only when the context check passes, using the non-full mode so empty results are
     * skipped.
     */
    public final void loadConfigs(Context context) {
        List<ConfigItem> missingItems = new ArrayList<ConfigItem>();

        for (ConfigItem item : items) {
            String value = AabAABbaa_2.AaaBBbb(context, item.getKey());
            if (TextUtils.isEmpty(value)) {
                missingItems.add(item);
                continue;
            }
            item.setValue(item.getKey(), value);
        }

        // 部分配置项值为空，单独调用动态配置接口拉取
        if (!missingItems.isEmpty() && abABBabAB_2.BaBBaBBbA(context)) {
            updateConfig(context, missingItems, false);
        }
    }

    public final void reloadConfig(Context context) {

        aaaBBAB_2.BaAAbbBbaB(new Runnable() {
            @Override
            public void run() {

                updateConfig(context, items, true);


            }
        });
    }

    /**
     * Reads each item's value from ConfigStore, applies it, and collects it. If anything was
     * collected, it saves the map and broadcasts it. Non-full mode skips empty values; full mode
     * applies and broadcasts them too. Exceptions are only logged.
     */
    public static void updateConfig(Context context, List<ConfigItem> configItems, boolean fullReport) {
        try {
            Map<String, String> configs = new HashMap<String, String>();
            for (ConfigItem item : configItems) {
                String value = ConfigStore.getValue(item.getKey());
                // 非全量更新场景下，跳过value为空的配置项
                if (!fullReport && TextUtils.isEmpty(value)) {
                    LogCatUtil.warn("ConfigChangedEventManager",
                            "updateConfig, key: " + item.getKey() + ", value is empty");
                    continue;
                }
                item.setValue(item.getKey(), value);
                configs.put(item.getKey(), value);
            }

            if (!configs.isEmpty()) {
                // The values are saved before the full-report flag is added, so the flag only
                // travels in the broadcast and is never stored as a config value.
                AabAABbaa_2.aaAAABaA(context, "sdkSharedSwitch", configs);
                if (fullReport) {
                    configs.put("FWK_CONFIG_CHANGE_FULL_REPORT", "true");
                }
                sendConfigBroadcast(context, configs);
            }
        } catch (Throwable t) {
            baaaBBbbb_2.aaAA("ConfigChangedEventManager", "updateConfig exception", t);
        }
    }

    public static void sendConfigBroadcast(final Context context, Map<String, String> configs) {
        if (configs.isEmpty()) {
            return;
        }

        Intent intent = new Intent("com.alipay.mobile.common.transport.CONFIG_CHANGE");
        // Restricting the intent to this app's package keeps other apps from receiving the config
        // values.
        intent.setPackage(context.getPackageName());
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        context.sendBroadcast(intent);
    }
}
