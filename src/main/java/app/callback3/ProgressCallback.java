/*
 * Callback that receives progress as a current count, a total and a message.
 */
package app.callback3;

public interface ProgressCallback {
    void onProgress(int current, int total, String msg);
}
