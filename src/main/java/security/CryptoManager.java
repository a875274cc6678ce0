/*
 * Lazily creates one shared CryptoManager using double-checked locking on a volatile field. It
 * gives SingletonBase two factories: createInstance looks up the provider configured under
 * ProviderConfig.SECURITY_PROVIDER, and createDefault returns a pass-through NoOpCryptoProvider.
 */
package security;

import provider.ProviderConfig;
import provider.ProviderUtils;
import provider.SingletonBase;

public class CryptoManager extends SingletonBase<CryptoProvider> {
	
	public CryptoManager() {}
	public static volatile CryptoManager instance = null;
	
	public final static CryptoManager getInstance() {
		// The fast path skips the lock; volatile ensures a thread that sees a non-null instance
		// also sees it fully constructed.
		if(instance != null)
			return instance;
		synchronized (CryptoManager.class) {
			if (instance == null) {
				CryptoManager _instanz = new CryptoManager();
				instance = _instanz;
			}
		}
		return instance;
	}

	@Override
	public CryptoProvider createInstance() {
		return ProviderUtils.getProvider(ProviderConfig.SECURITY_PROVIDER,
				CryptoProvider.class);
	}

	@Override
	public CryptoProvider createDefault() {
		return new NoOpCryptoProvider();
	}

}
