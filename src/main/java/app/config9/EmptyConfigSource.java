/*
 * Fallback source returning an empty string for every key, even null.
 */
package app.config9;

public class EmptyConfigSource implements ConfigSource {
  @Override
  public String readConfig(String key) {
    return "";
  }
}
