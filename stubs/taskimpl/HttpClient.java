// Stand-in for the Huawei task library's task API (taskimpl.HttpClient in the code): hands each call on to the tree's tasks.TaskUtils.
package taskimpl;

import app.tasks.Task;
import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import tasks.TaskUtils;

public class HttpClient {
    public <TResult> Task<TResult> submit(Executor executor, Callable<TResult> callable) {
        return new TaskUtils().callAsync(executor, callable);
    }

    public static <TResult> Task<List<TResult>> whenAllResults(Collection<? extends Task<?>> tasks) {
        return TaskUtils.whenAllResult(tasks);
    }

    public static Task<List<Task<?>>> whenAllCompleteList(Collection<? extends Task<?>> tasks) {
        return TaskUtils.whenAllTaskList(tasks);
    }

    public static Task<Void> whenAllVoid(Collection<? extends Task<?>> tasks) {
        return TaskUtils.whenAll(tasks);
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return TaskUtils.forResult(result);
    }

    public static void assertNotMainThread(String message) {
        TaskUtils.checkNotOnMainThread(message);
    }

    public static <TResult> TResult getResultOrThrow(Task<TResult> task) throws ExecutionException {
        return TaskUtils.awaitResult(task);
    }

    /** Opens its latch when the task completes or fails. */
    public static final class AwaitListener<TResult> implements OnCompleteListener<TResult>, OnFailureListener {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onComplete(Task<TResult> task) {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception exception) {
            latch.countDown();
        }
    }
}
