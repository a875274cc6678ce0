/*
 * Listener that ignores every result; the registry's createDefault returns it.
 */
package app.photo.event;

public class NoOpResultListener implements ResultListener {

    @Override
    public void onResult(ResultData resultData) {

    }
}
