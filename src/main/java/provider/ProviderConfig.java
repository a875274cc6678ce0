/*
 * String keys for the provider managers; ProviderUtils.getProvider reads each through a system
 * property, e.g. CONFIG_SERVICE checks "provider.config_service".
 */
package provider;

/** The keys under which the managers look their providers up. */
public final class ProviderConfig {
    public static final String CONFIG_SERVICE = "config_service";
    public static final String SECURITY_PROVIDER = "security_provider";
    public static final String LAUNCHER = "launcher";
    public static final String PROCESS_INFO = "process_info";
    public static final String registry = "rpc_auth";
    public static final String defaultConfig = "location";
    public static final String PRODUCT_PROVIDER = "product_provider";
    public static final String listenerKey = "result_listener";

    /**
     * Holds constants only, so it is never instantiated.
     */
    private ProviderConfig() {
    }
}
