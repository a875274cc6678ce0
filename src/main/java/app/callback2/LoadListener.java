/*
 * Outcome callback without payload: onSuccess or onError, neither carrying any details.
 */
package app.callback2;

public interface LoadListener {

    void onSuccess();

    void onError();
}
