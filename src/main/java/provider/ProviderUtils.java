package provider;

import com.blankj.utilcode.util.NetworkUtils;

import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Finds the providers the managers hand out: an implementation of the provider's type that the app
 * declares as a service (META-INF/services), and logs what the managers report.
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

    /** The first declared implementation of type, or null when the app declares none for key. */
    public static <T> T getProvider(String key, Class<T> type) {
        for (T found : ServiceLoader.load(type, type.getClassLoader())) {
            return found;
        }
        logger.fine("no provider declared for " + key);
        return null;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }
}
