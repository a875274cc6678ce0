/*
 * Callback that reports a result as an integer code plus a message string.
 */
package app.callback3;

public interface CodeMessageCallback {
    void onResult(int code, String msg);
}
