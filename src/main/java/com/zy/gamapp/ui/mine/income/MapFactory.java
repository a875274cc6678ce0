/*
 * Builds a map from nine key/value pairs given in order. Each pair becomes an
 * AbstractMap.SimpleEntry, and the entries go into an array in argument order.
 * Base64Utils.ofEntries turns that array into the returned Map. The return type is a raw Map, so
 * callers such as CrystalDetailActivity assign it to a typed map without a compile-time check.
 * Duplicate keys are handled however ofEntries handles them.
 */
package com.zy.gamapp.ui.mine.income;

import java.util.AbstractMap;
import java.util.Map;

public final class MapFactory {
    /**
     * Takes exactly nine pairs, each key followed by its value; this is the only shown method.
     */
    public static Map buildMap(Object key, Object value, Object key2, Object value2, Object key3, Object value3,
                              Object key4, Object value4, Object key5, Object value5, Object key6, Object value6, Object key7, Object value7,
                              Object key8, Object value8, Object key9, Object value9) {
        AbstractMap.SimpleEntry<Object, Object> simpleEntry = new AbstractMap.SimpleEntry<>(key, value);
        AbstractMap.SimpleEntry<Object, Object> simpleEntry2 = new AbstractMap.SimpleEntry<>(key2, value2);
        AbstractMap.SimpleEntry<Object, Object> simpleEntry3 = new AbstractMap.SimpleEntry<>(key3, value3);
        AbstractMap.SimpleEntry<Object, Object> simpleEntry4 = new AbstractMap.SimpleEntry<>(key4, value4);
        AbstractMap.SimpleEntry<Object, Object> simpleEntry5 = new AbstractMap.SimpleEntry<>(key5, value5);
        AbstractMap.SimpleEntry<Object, Object> simpleEntry6 = new AbstractMap.SimpleEntry<>(key6, value6);
        AbstractMap.SimpleEntry<Object, Object> simpleEntry7 = new AbstractMap.SimpleEntry<>(key7, value7);
        AbstractMap.SimpleEntry<Object, Object> simpleEntry8 = new AbstractMap.SimpleEntry<>(key8, value8);
        AbstractMap.SimpleEntry<Object, Object> simpleEntry9 = new AbstractMap.SimpleEntry<>(key9, value9);
        // The array keeps argument order, so the first pair passed is entry 0.
        Map.Entry[] entries = new Map.Entry[]{simpleEntry, simpleEntry2, simpleEntry3,
                simpleEntry4, simpleEntry5, simpleEntry6, simpleEntry7, simpleEntry8, simpleEntry9};
        return Base64Utils.ofEntries(entries);
    }
}
