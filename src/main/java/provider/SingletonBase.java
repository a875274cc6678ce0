package provider;

/**
 * Base of the provider managers (ConfigService, CryptoManager, LaunchRegistry, ...): each holds one
 * provider of type T, the one createInstance looks up among the app's services, else the built-in
 * one createDefault makes. It is found on the first get() and kept.
 */
public abstract class SingletonBase<T> {

    private volatile T provider;

    /** The built-in provider, used when no other is found. */
    public abstract T createDefault();

    /** The provider the app declares for this manager, or null. */
    public abstract T createInstance();

    public final T get() {
        T current = provider;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            if (provider == null) {
                T found = createInstance();
                provider = found != null ? found : createDefault();
            }
            return provider;
        }
    }
}
