/*
 * Maps a successful result to a further task; may throw.
 */
package app.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult state) throws Exception;
}
