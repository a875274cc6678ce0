/*
 * Contract for looking up a configuration string by key.
 */
package app.config9;

public interface ConfigSource {
  String readConfig(String key);
}
