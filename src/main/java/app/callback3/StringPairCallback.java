/*
 * Callback that receives two String values in one call.
 */
package app.callback3;

public interface StringPairCallback {
    void onResult(String s1, String s2);
}
