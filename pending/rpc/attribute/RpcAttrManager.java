/*
 * Keeps per-key RPC attributes as Base64 strings in the private SharedPreferences file
 * "net_rpcAttr", mirrors them in attrs, and holds their decoded RpcAttribute form in attrCache.
 * The singleton's constructor loads the file once. storeRpcAttr hands a Runnable to
 * aaaBBAB_2.BaAAbbBbaB that decodes the incoming payload, stamps it and re-encodes it, then
 * updates the cache, the map and the file. getRpcAttr reads the cache first, and on a miss decodes
 * from attrs and caches the result.
 */
package rpc.attribute;

import rpcmodel.RpcAttrPayload;

import perf.PhotoPicker;
import perf.PositionTracker;

import RpcResults.RpcSwitch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import perfconfig.LevelPresenter;

import com.alipay.mobile.common.transport.utils.aaBaaAb_2;
import com.alipay.mobile.common.transport.utils.aaaBBAB_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.bbBbbbAB_2;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * rpc属性管理
 *
 */
public class RpcAttrManager {
    /**
     * Encoded payload per key, as kept in the preference file; filled by the constructor and by
     * storeRpcAttr.
     */
    public Map<String, String> attrs = new ConcurrentHashMap<>(4);
    /**
     * Decoded attrs entries, filled lazily by getRpcAttr and directly by storeRpcAttr; no shown
     * code removes entries.
     */
    public Map<String, RpcAttribute> attrCache = new ConcurrentHashMap<>(4);
    public static volatile RpcAttrManager instance;

    /**
     * A null or empty load (switch off, no Context, read error) leaves both maps empty and skips
     * the size report; the local attrs shadows the field, hence this.attrs.
     */
    public RpcAttrManager() {
        Map<String, String> attrs = loadAllFromFile();
        if (attrs != null && attrs.size() > 0) {
            this.attrs.clear();
            this.attrs.putAll(attrs);
            attrCache.clear();
            reportPerformance();
        }
    }

    /**
     * Switch off gives an empty map, but a missing Context or a read error gives null, so callers
     * must handle both.
     */
    public static Map<String, String> loadAllFromFile() {
        try {
            if (!RpcSwitch.isEnabled()) {
                return Collections.emptyMap();
            }

            Context c = aaBaaAb_2.AABa();
            if (c == null) {
                return null;
            }
            SharedPreferences shareEditor = c.getSharedPreferences("net_rpcAttr", Context.MODE_PRIVATE);
            return (Map<String, String>) shareEditor.getAll();
        } catch (Throwable ex) {
            LogCatUtil.error("RpcAttrManager", "getAllRpcAttrFromFile ex= " + ex.toString());
            return null;
        }
    }

    /**
     * 单例根据需要延迟创建
     *
     * @return RpcAttrManager
     */
    public static RpcAttrManager getInstance() {
        // Unsynchronized fast path. Because instance is volatile, another thread sees the
        // reference only after construction is complete.
        if (instance != null) return instance;
        synchronized (RpcAttrManager.class) {
            if (instance == null) {
                instance = new RpcAttrManager();
            }
        }
        return instance;
    }

    /**
     * 保存到本地文件
     *
     * @param key   key
     * @param value value
     */
    public static void saveToFile(String key, String value) {
        try {
            Context c = aaBaaAb_2.AABa();
            if (c == null) {
                return;
            }
            // Same preference name as loadAllFromFile, so entries saved here are what the next
            // constructor reloads; commit's boolean result is ignored.
            SharedPreferences.Editor shareEditor = c.getSharedPreferences("net_rpcAttr", Context.MODE_PRIVATE).edit();
            shareEditor.putString(key, value);
            shareEditor.commit();
        } catch (Throwable ex) {
            LogCatUtil.error("RpcAttrManager", "storeRpcAttr2File ex= " + ex.toString());
        }
    }

    /**
     * 上报
     */
    public final void reportPerformance() {
        // Example: 499 loaded keys return here; 500 send one MISC/RPC_ATTR event, whose size is
        // read when the Runnable runs.
        if (attrs.size() < 500) {
            return;
        }

        aaaBBAB_2.BaAAbbBbaB(new Runnable() {
            @Override
            public void run() {
                PositionTracker performanceEvent = new PositionTracker();
                performanceEvent.setCategory("MISC");
                performanceEvent.setAction("RPC_ATTR");
                performanceEvent.setConfig(LevelPresenter.getConfig("RPC_ATTR"));
                performanceEvent.getParams().put("size", String.valueOf(attrs.size()));

                PhotoPicker.report(performanceEvent);
                LogCatUtil.debug("RpcAttrManager", "rpc attr perf: " + performanceEvent.toString());
            }
        });
    }

    /**
     * 获取 rpc属性
     *
     * @param key key
     * @return RpcAttribute
     */
    public RpcAttribute getRpcAttr(String key) {
        // Age is not checked here; RpcAttribute's getters judge expiry. Empty values, null decode
        // results and exceptions give null and are not cached, so a bad entry is decoded again on
        // every call.
        try {
            /* cache */
            RpcAttribute rpcAttribute = attrCache.get(key);
            if (rpcAttribute != null) {
                return rpcAttribute;
            }

            /* 加载,解码后缓存 */
            String value = attrs.get(key);
            if (TextUtils.isEmpty(value)) {
                return null;
            }

            RpcAttrPayload attr = (RpcAttrPayload) bbBbbbAB_2.AABa(RpcAttrPayload.class, Base64.decode(value, Base64.DEFAULT));
            if (attr == null) {
                return null;
            }

            rpcAttribute = new RpcAttribute(attr.version, attr.maxAge, attr.transformScale, attr.elastic, attr.timestamp);
            attrCache.put(key, rpcAttribute);

            return rpcAttribute;
        } catch (Throwable ex) {
            LogCatUtil.error("RpcAttrManager", "getRpcAttr ex= " + ex.toString());
            return null;
        }
    }

    /**
     * 保存 rpc属性
     *
     * @param key   key
     * @param value value
     */
    public void storeRpcAttr(final String key, final String value) {
        // After these checks all work runs inside the Runnable, so getRpcAttr does not see the new
        // value until it has run.
        if (!RpcSwitch.isEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            return;
        }

        aaaBBAB_2.BaAAbbBbaB(new Runnable() {
            @Override
            public void run() {
                RpcAttrPayload attr = (RpcAttrPayload) bbBbbbAB_2.AABa(RpcAttrPayload.class, Base64.decode(value, Base64.DEFAULT));
                if (attr == null) {
                    return;
                }
                // isValid counts maxAge from this timestamp, and it is written into the re-encoded
                // payload, so a reload keeps the store time instead of restarting the age.
                attr.timestamp = System.currentTimeMillis();
                if (attr.maxAge == null) {
                    attr.maxAge = 7; // default is 7 days!
                }
                LogCatUtil.debug("RpcAttrManager", "storeRpcAttr,key= " + key + ", value= " + attr.toString());
                RpcAttribute rpcAttribute = new RpcAttribute(attr.version, attr.maxAge, attr.transformScale, attr.elastic, attr.timestamp);
                // The re-encoded payload is stored, not the incoming value, so the persisted copy
                // carries the timestamp and the default maxAge.
                String encoded = Base64.encodeToString(bbBbbbAB_2.aaBAABBaB(attr), Base64.DEFAULT);

                attrCache.put(key, rpcAttribute);
                attrs.put(key, encoded);
                persistRpcAttr(key, encoded);
            }
        });
    }

    private void persistRpcAttr(String key, String value) {
        saveToFile(key, value);
    }
}
