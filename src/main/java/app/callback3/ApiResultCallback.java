/*
 * Single-method callback taking an int and a String through onResult.
 */
package app.callback3;

public interface ApiResultCallback {
    void onResult(int t, String s);
}
