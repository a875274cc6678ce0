/*
 * Two-outcome callback: cancel() for the negative choice, onConfirm() for the positive one.
 */
package app.callback2;

public interface ConfirmCallback {

    void cancel();

    void onConfirm();
}
