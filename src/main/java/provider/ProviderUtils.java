package provider;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Finds the providers the managers hand out (one named for the manager's key, or one the app declares
 * as a service in META-INF/services), and logs what the managers report.
 */
public final class ProviderUtils {

    public static final Logger logger = Logger.getLogger("provider");

    private ProviderUtils() {
    }

    public static void log(Level level, String message) {
        logger.log(level, message);
    }

    public static void log(Level level, String message, Throwable error) {
        logger.log(level, message, error);
    }

    /**
     * The implementation named for key by the system property "provider.<key>", else the first one
     * the app declares as a service of type; null when there is none.
     */
    public static <T> T getProvider(String key, Class<T> type) {
        String named = System.getProperty("provider." + key);
        if (named != null) {
            try {
                return type.cast(Class.forName(named).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                log(Level.WARNING, "provider " + named + " for " + key + " cannot be made", e);
            }
        }
        for (T found : ServiceLoader.load(type, type.getClassLoader())) {
            return found;
        }
        return null;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }
}
