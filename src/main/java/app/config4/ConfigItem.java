/*
 * Config target updated by key through setValue.
 */
package app.config4;

public interface ConfigItem {
    String getKey();

    void setValue(String key, String value);
}
