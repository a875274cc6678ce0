/*
 * Wraps one SPUtils file for strings and booleans; every accessor returns the same instance,
 * created eagerly, so all callers share one file.
 */
package storage;

import com.blankj.utilcode.util.SPUtils;

/**
 * A small persistent string store for cached JSON (splash data, family lists).
 */
public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    /**
     * A named file, kept apart from SPUtils' default file, so its keys cannot clash with ones such
     * as sp_url_cos_head.
     */
    private final SPUtils sp = SPUtils.getInstance("key_value_store");

    /**
     * getSharedInstance, defaultStore and getInstance all return this same object.
     */
    public static KeyValueStore getSharedInstance() {
        return INSTANCE;
    }

    public static KeyValueStore defaultStore() {
        return INSTANCE;
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public void putString(String key, String value) {
        sp.put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        sp.remove(key);
    }
}
