/*
 * Callback interface that delivers one result string tagged by a key.
 */
package app.live;

public interface LiveResultCallback {
    void onResult(String key, String result);
}
