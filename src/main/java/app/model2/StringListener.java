/*
 * Single-method callback interface through which a token string is delivered.
 */
package app.model2;

public interface StringListener {
    void onTokenReceived(String str);
}
