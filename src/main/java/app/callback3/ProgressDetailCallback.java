/*
 * Callback with the same current, total and message shape as ProgressCallback, under another
 * method name.
 */
package app.callback3;

public interface ProgressDetailCallback {
    void onProgressDetail(int current, int total, String msg);
}
