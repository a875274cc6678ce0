/*
 * Lazily creates one process-wide ConfigService and gives SingletonBase two ConfigSource
 * factories: an empty default and one looked up under the CONFIG_SERVICE provider key.
 */
package app.config9;

import provider.ProviderConfig;
import provider.ProviderUtils;
import provider.SingletonBase;
import services.ConfigServiceLock;

public class ConfigService extends SingletonBase<ConfigSource> {
  public static volatile ConfigService instance;

  public static final ConfigService getInstance() {
    ConfigService local = instance;
    if (local != null) return local;

    // Double-checked creation, guarded by a shared lock class
    synchronized (ConfigServiceLock.class) {
      // Re-read under the lock so a thread that waited does not overwrite an instance another
      // thread just created.
      local = instance;
      if (local != null) return local;

      instance = new ConfigService();
      return instance;
    }
  }

  @Override
  public ConfigSource createDefault() {
    return new EmptyConfigSource();
  }

  @Override
  public ConfigSource createInstance() {
    return ProviderUtils.getProvider(ProviderConfig.CONFIG_SERVICE, ConfigSource.class);
  }
}
