package app.location;

import provider.ProviderConfig;
import provider.ProviderUtils;
import provider.SingletonBase;

public class LocationProvider extends SingletonBase<LocationInfo2> {

    public static volatile LocationProvider instance;

    /**
     * Double-checked lazy creation; the field is public and volatile, so it can be set from
     * outside.
     */
    public static final LocationProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LocationProvider.class) {

            if (instance != null) {
                return instance;
            }

            instance = new LocationProvider();

            return instance;
        }
    }

    @Override
    public LocationInfo2 createDefault() {
        return new LocationInfoImpl();
    }

    @Override
    public LocationInfo2 createInstance() {
        // Resolved from the default provider config; LocationInfoImpl stands in when none is found.
        return ProviderUtils.getProvider(ProviderConfig.defaultConfig, LocationInfo2.class);
    }
}
