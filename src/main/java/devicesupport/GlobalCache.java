/*
 * Holds one shared SystemPropertyReader and a concurrent, string-keyed map for process-wide
 * caching.
 */
package devicesupport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalCache {
    public static final SystemPropertyReader propertyReader = new SystemPropertyReader();
    public static final Map<String, Object> cache = new ConcurrentHashMap<>();
}
