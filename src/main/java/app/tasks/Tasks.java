/*
 * Static entry points for creating and combining tasks. The when-all methods and forResult
 * delegate to static HttpClient helpers, and the call methods submit a callable through one shared
 * HttpClient instance on a chosen executor. The await methods block the current thread until a
 * task finishes, then return its result or throw through getResultOrThrow. Varargs overloads wrap
 * their arrays with Arrays.asList and reach the same helpers as the collection forms.
 */
package app.tasks;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import taskimpl.HttpClient;
import taskimpl.TaskImpl;

public class Tasks {
    public static HttpClient taskImpl;

    static {
        // A single shared instance, used by every submit call below.
        taskImpl = new HttpClient();
    }

    public
    static <TResult> Task<List<TResult>> whenAllResults(final Collection<? extends Task<TResult>> tasks) {
        return HttpClient.whenAllResults(tasks);
    }

    public static Task<List<Task<?>>> whenAllComplete(final Collection<? extends
            Task<?>> tasks) {
        return HttpClient.whenAllCompleteList(tasks);
    }

    public static <TResult> Task<TResult> callOn(Executor backgroundExecutor, Callable<TResult> callable) {
        // The caller picks the executor here; call and callInBackground do the same with the
        // direct and background executors.
        return taskImpl.submit(backgroundExecutor, callable);
    }

    public static Task<Void> whenAll(final Collection<? extends Task<?>> tasks) {
        return HttpClient.whenAllVoid(tasks);
    }

    public static <TResult> Task<List<TResult>> whenAllSuccess(final Task<?>... tasks) {
        // Uses the same helper as whenAllResults, with the varargs array wrapped as a list.
        return HttpClient.whenAllResults(Arrays.asList(tasks));
    }

    /* Runs the callable on the calling thread. */
    public static <TResult> Task<TResult> call(final Callable<TResult> callable) {
        return taskImpl.submit(TaskExecutors.getDirectExecutor(), callable);
    }

    public static <TResult> Task<TResult> callInBackground(final Callable<TResult> callable) {
        return taskImpl.submit(TaskExecutors.getBackgroundExecutor(), callable);
    }

    public
    static <TResult> Task<TResult> forResult(TResult result) {
        return HttpClient.forResult(result);
    }

    public static Task<List<Task<?>>> whenAllComplete(Task<?> ... state) {
        return HttpClient.whenAllCompleteList(Arrays.asList(state));
    }

    public static Task<Void> whenAll(Task<?>... state) {
        return HttpClient.whenAllVoid(Arrays.asList(state));
    }

    public static <TResult> TResult awaitWithTimeout(Task<TResult> state, long timeout, TimeUnit timeUnit)
            throws ExecutionException, InterruptedException, TimeoutException {
        // The thread check runs before the completion check, so it applies even when the task is
        // already complete.
        HttpClient.assertNotMainThread("await must not be called on the UI thread");
        if (!state.isComplete()) {
            HttpClient.AwaitListener awaitListener = new HttpClient.AwaitListener<>();
            // One listener object is registered both for completion and for failure, and the wait
            // below is on its latch.
            state.addOnCompleteListener(awaitListener).addOnFailureListener(awaitListener);
            // A false return from the timed latch wait becomes a TimeoutException; a task that is
            // already complete skips the wait altogether.
            if (!awaitListener.latch.await(timeout, timeUnit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
        return HttpClient.getResultOrThrow(state);
    }

    public
    static <TResult> TResult await(Task<TResult> state) throws ExecutionException, InterruptedException {
        HttpClient.assertNotMainThread("await must not be called on the UI thread");
        // Fast path: an already complete task returns or throws at once, without registering a
        // listener.
        if (state.isComplete()) {
            return HttpClient.getResultOrThrow(state);
        }
        HttpClient.AwaitListener awaitListener = new HttpClient.AwaitListener<>();
        state.addOnCompleteListener(awaitListener).addOnFailureListener(awaitListener);
        // Waits with no time limit, unlike awaitWithTimeout.
        awaitListener.latch.await();
        return HttpClient.getResultOrThrow(state);
    }

    public static <TResult> Task<TResult> createPendingTask() {
        TaskImpl<TResult> result = new TaskImpl<TResult>();
        // markPending is applied to a fresh TaskImpl before it is returned.
        result.markPending();
        return result;
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        // Built through a completion source, so the exception is stored through trySetException on
        // a fresh task.
        TaskCompletionSource<TResult> completionSource = new TaskCompletionSource<>();
        completionSource.setException(e);
        return completionSource.getTask();
    }
}
