/*
 * Receives the result that a task succeeded with.
 */
package app.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult state);
}
