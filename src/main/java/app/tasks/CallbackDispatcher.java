/*
 * Owns one LoadingDialog and, on drain, sets its drained flag and runs its registered callbacks
 * while holding its lock; getQueue hands out that same object typed as a CancellationToken.
 */
package app.tasks;

import taskimpl.LoadingDialog;

public class CallbackDispatcher {
    public LoadingDialog queue;

    /*    Constructors    */
    public CallbackDispatcher() {
        this.queue = new LoadingDialog();
    }

    /*    Methods    */
    /* Marks the queue as drained and runs its registered callbacks. */
    public void drain() {
        LoadingDialog queue = this.queue;
        if (!queue.drained) {
            synchronized (queue.lock) {
                // The flag is checked again inside the lock so that two racing drain calls run the
                // callbacks only once.
                if (queue.drained) {
                    return;
                }
                queue.drained = true;
                for (Runnable callback : queue.callbacks) {
                    callback.run();
                }
            }
        }
    }

    public CancellationToken getQueue() {
        return this.queue;
    }
}
