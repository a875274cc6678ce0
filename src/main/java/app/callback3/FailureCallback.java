/*
 * Callback invoked with a failure code and the message that goes with it.
 */
package app.callback3;

public interface FailureCallback {
    void onFailure(int code, String msg);
}
