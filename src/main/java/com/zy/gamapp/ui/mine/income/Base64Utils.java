package com.zy.gamapp.ui.mine.income;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Map helpers for this package's screens. */
final class Base64Utils {

    private Base64Utils() {
    }

    /** An unmodifiable map of the entries in their order; for a repeated key the later value stands. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Map ofEntries(Map.Entry[] entries) {
        Map map = new LinkedHashMap(entries.length * 2);
        for (Map.Entry entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return Collections.unmodifiableMap(map);
    }
}
