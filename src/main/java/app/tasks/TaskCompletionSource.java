/*
 * Producer side of a task: each source creates one TaskImpl, hands it out through getTask, and
 * completes it through setResult or setException, which forward to trySetResult and
 * trySetException. The token constructor also registers a runnable with the token that calls
 * markPending on that same task.
 */
package app.tasks;

import taskimpl.TaskImpl;

public class TaskCompletionSource<TResult> {
    /*    Fields    */
    public final TaskImpl<TResult> task;

    /*    Constructors    */

    public TaskCompletionSource() {
        this.task = new TaskImpl<TResult>();
    }

    public TaskCompletionSource(CancellationToken token) {
        this.task = new TaskImpl<TResult>();
        token.addCancelListener(new Runnable() {
            public void run() {
                getTaskImpl(TaskCompletionSource.this).markPending();
            }
        });
    }

    /*    Methods    */
    public static TaskImpl getTaskImpl(TaskCompletionSource completionSource) {
        return completionSource.task;
    }

    public Task<TResult> getTask() {
        return this.task;
    }

    public void setResult(TResult result) {
        this.task.trySetResult(result);
    }

    public void setException(Exception state) {
        this.task.trySetException(state);
    }

}
