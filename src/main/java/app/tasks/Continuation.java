/*
 * Maps a finished task to a value; then may throw.
 */
package app.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> state) throws Exception;
}
