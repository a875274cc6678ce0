/*
 * Keeps one lazily created, shared LaunchRegistry, a SingletonBase over Launchable. Its two
 * factory overrides supply either a do-nothing launcher or one looked up through ProviderUtils
 * under the LAUNCHER key.
 */
package app.launch;

import provider.ProviderConfig;
import provider.ProviderUtils;
import provider.SingletonBase;

public class LaunchRegistry extends SingletonBase<Launchable> {

    /**
     * Public, so any code may reassign it outside the lock.
     */
    public static volatile LaunchRegistry INSTANCE;

    public static final LaunchRegistry getInstance() {
        // The unlocked check skips locking once set; the second check inside the lock stops two
        // threads that both saw null from creating two registries.
        if (INSTANCE != null) return INSTANCE;
        synchronized (LaunchRegistry.class) {
            if (INSTANCE != null) return INSTANCE;
            INSTANCE = new LaunchRegistry();
            return INSTANCE;
        }
    }

    @Override
    public Launchable createDefault() {
        return new NoOpLaunchable();
    }

    @Override
    public Launchable createInstance() {
        return ProviderUtils.getProvider(ProviderConfig.LAUNCHER, Launchable.class);
    }
}
