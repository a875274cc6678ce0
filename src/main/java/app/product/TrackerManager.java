/*
 * Lazily created singleton that supplies the ProductInfoProvider which ProductInfo reads through
 * get(). As a SingletonBase it overrides two factories: createInstance looks up the configured
 * implementation through ProviderUtils under ProviderConfig.PRODUCT_PROVIDER, and createDefault
 * builds a DefaultProductInfoProvider.
 */
package app.product;

import provider.ProviderConfig;
import provider.ProviderUtils;
import provider.SingletonBase;

public class TrackerManager extends SingletonBase<ProductInfoProvider> {
    public static volatile TrackerManager instance;
    public static final TrackerManager getInstance()
    {
        // Double-checked lazy init; the field is volatile, so the check outside the lock sees a
        // fully built instance.
        if (instance != null) {
            return instance;
        }
        synchronized (TrackerManager.class)
        {
            if (instance != null) {
                return instance;
            }
            instance = new TrackerManager();
        }
        return instance;
    }

    @Override
    public ProductInfoProvider createDefault() {
        return new DefaultProductInfoProvider();
    }

    @Override
    public ProductInfoProvider createInstance() {
        return ProviderUtils.getProvider(ProviderConfig.PRODUCT_PROVIDER, ProductInfoProvider.class);
    }
}
