/*
 * Cancellation state: a query, plus listener registration that returns the token.
 */
package app.tasks;

public abstract class CancellationToken {

    /*    Methods    */
    public abstract boolean isCancelled();

    public abstract CancellationToken addCancelListener(Runnable runnable);

}
