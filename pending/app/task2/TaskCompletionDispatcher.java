/*
 * Forwards each task result to the stored executor as a DispatchRunnable built from this
 * dispatcher and the result, so dispatch itself returns without waiting for delivery.
 */
package app.task2;

import java.util.concurrent.Executor;

public final class TaskCompletionDispatcher<TResult> implements TaskDispatcher<TResult> {
    public final Object lock = new Object();
    public ResultCallback<TResult> listener;
    public Executor executor;

    public TaskCompletionDispatcher(Executor executor, ResultCallback<TResult> callback) {
        this.listener = callback;
        this.executor = executor;
    }

    @Override
    public final void dispatch(TaskResult<TResult> result) {
        executor.execute(new DispatchRunnable(this, result));
    }
}
