/*
 * Reads a configuration value from the shared ConfigService source, logging any Throwable as a
 * warning and returning an empty string instead.
 */
package app.config9;

import java.util.logging.Level;

import provider.ProviderUtils;

public final class ConfigLoader {
  public static final String getConfig(String key) {
    try {
      return ConfigService.getInstance().get().readConfig(key);
    } catch (Throwable e) {
      ProviderUtils.log(Level.WARNING, "[NwConfigServiceUtil#getConfig] Exception: " + e.toString(), e);
      return "";
    }
  }
}
