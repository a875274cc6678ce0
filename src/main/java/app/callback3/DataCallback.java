/*
 * Callback handed an int length and a String named hex in each call.
 */
package app.callback3;

public interface DataCallback {
    void onData(int length, String hex);
}
