/*
 * Keeps one static, process-wide map from a type string to a Handler that turns a MessageSink into
 * a string.
 */
package registry;

import java.util.HashMap;
import java.util.Map;

public final class ActionRegistry {
    public static final Map<String, Handler> handlers = new HashMap<>();

    public interface Handler { String handle(MessageSink ctx); }

    public static Map<String, Handler> getHandlers() {
        return handlers;
    }

    /**
     * Registering a key that is already present replaces its earlier handler.
     */
    public static void register(String netType, Handler h) {
        handlers.put(netType, h);
    }
}
