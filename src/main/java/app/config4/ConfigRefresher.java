/*
 * Callback to trigger a config refresh.
 */
package app.config4;

public interface ConfigRefresher {
    void refresh();
}
