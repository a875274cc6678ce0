/*
 * Bare no-argument callback for callers that need only a signal.
 */
package app.callback2;

public interface SimpleCallback {
    void callback();
}
