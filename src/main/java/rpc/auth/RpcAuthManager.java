/*
 * Keeps the process-wide AuthProvider through SingletonBase, whose get() RpcAuth calls.
 * createInstance looks up an AuthProvider in ProviderConfig.registry through
 * ProviderUtils.getProvider, and createDefault builds a DefaultAuthProvider.
 */
package rpc.auth;

import provider.ProviderConfig;
import provider.ProviderUtils;
import provider.SingletonBase;

public class RpcAuthManager extends SingletonBase<AuthProvider> {
    public static volatile RpcAuthManager instance;

    /**
     * Double-checked singleton on a public, volatile field.
     */
    public static final RpcAuthManager getInstance() {
        if (instance != null)
            return instance;
        synchronized (RpcAuthManager.class) {
            if (instance != null)
                return instance;
            // The instance is created and published while the lock is held, so the unlocked check
            // above only ever sees a fully built manager.
            instance = new RpcAuthManager();
            return instance;
        }
    }

    @Override
    public AuthProvider createDefault() {
        return new DefaultAuthProvider();
    }

    @Override
    public AuthProvider createInstance() {
        return ProviderUtils.getProvider(ProviderConfig.registry, AuthProvider.class);
    }
}
