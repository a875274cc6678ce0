/*
 * Single-method callback that receives an int and a String together.
 */
package app.callback3;

public interface ApiErrorCallback {
    void onResult(int t, String s);
}
