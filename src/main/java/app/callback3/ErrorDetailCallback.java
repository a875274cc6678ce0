/*
 * Callback that reports an error as a code, a message and an extra data string.
 */
package app.callback3;

public interface ErrorDetailCallback {
    void onErrorDetail(int code, String msg, String data);
}
