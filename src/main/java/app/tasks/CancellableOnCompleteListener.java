/*
 * A completion listener that can also be told to cancel.
 */
package app.tasks;

public interface CancellableOnCompleteListener<TResult> {
    void onComplete(Task<TResult> state);
    void cancel();
}
