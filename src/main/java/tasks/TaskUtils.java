/*
 * Helpers for the app's Task type. They run a Callable on an executor, make an already-finished
 * task, combine many tasks through one shared tracker, and read results. whenAllResult and
 * whenAllTaskList build on whenAll with continueWith, to gather the results or the tasks
 * themselves. LatchListener releases a latch on any outcome of a task, and checkNotOnMainThread
 * refuses to run on the main thread.
 */
package tasks;

import android.os.Looper;

import app.tasks.Callback;
import app.tasks.Continuation;
import app.tasks.Task;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskExecutors;
import taskimpl.TaskImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class TaskUtils {
    /**
     * Unlike the other helpers, this is an instance method. The callable's value or thrown
     * exception completes the returned task on the executor's thread. If execute itself throws,
     * for example on rejection, the task fails at once on the calling thread.
     */
    public final <TResult> Task<TResult> callAsync(final Executor executor, final Callable<TResult> callable) {
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public static final <TResult> Task<TResult> forResult(TResult tResult) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(tResult);
        return source.getTask();
    }

    public static Task<Void> whenAll(Collection<? extends Task<?>> collection) {
        // An empty collection yields a task already completed with null.
        if (collection.isEmpty()) {
            return forResult(null);
        }
        // Every task is null-checked before any listener is attached. A null entry therefore
        // throws NullPointerException without leaving listeners on earlier tasks.
        for (Task<?> task : collection) {
            Objects.requireNonNull(task, "task can not is null");
        }
        TaskImpl allTask = new TaskImpl();
        // A single tracker gets the task count and the combined task. It is then registered for
        // success, failure and completion on every input through the direct executor, so it runs
        // on whichever thread completes that task.
        PositionTracker tracker = new PositionTracker(collection.size(), allTask);
        for (Task<?> task : collection) {
            task.addOnSuccessListener(TaskExecutors.getDirectExecutor(), tracker);
            task.addOnFailureListener(TaskExecutors.getDirectExecutor(), tracker);
            task.addCallback(TaskExecutors.getDirectExecutor(), tracker);
        }
        return allTask;
    }

    public static void checkNotOnMainThread(String str) {
        // A thread with no looper gets null from myLooper() and passes; only the main thread
        // throws, using str as the message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(str);
        }
    }

    // Counts the latch down on any outcome of the task.
    public static final class LatchListener<TResult> implements Callback, OnFailureListener, OnSuccessListener<TResult> {
        /**
         * With a count of 1, the first outcome releases waiters. Later countDown calls at zero do
         * nothing, so a success followed by the completion callback is harmless.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void invoke() {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception exc) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult tResult) {
            latch.countDown();
        }
    }

    public static final <TResult> Task<List<TResult>> whenAllResult(final Collection<? extends Task<?>> collection) {
        return whenAll(collection).continueWith(new Continuation() {
            @Override
            public final List<TResult> then(Task completedTask) throws Exception {
                List arrayList = new ArrayList();
                // Results are gathered in the collection's iteration order: tasks [a, b] give
                // [a.getResult(), b.getResult()].
                for (Task task : collection) {
                    arrayList.add(task.getResult());
                }
                return arrayList;
            }
        });
    }

    public static final Task<List<Task<?>>> whenAllTaskList(final Collection<? extends Task<?>> collection) {
        return whenAll((Collection) collection).continueWith(new Continuation() {
            @Override
            public final List<Task<?>> then(Task completedTask) throws Exception {
                // Returns a new list of the input tasks themselves, presized to the collection and
                // in its iteration order.
                List arrayList = new ArrayList(collection.size());
                arrayList.addAll((Collection) collection);
                return arrayList;
            }
        });
    }

    public static final <TResult> TResult awaitResult(Task<TResult> task) throws ExecutionException {
        // Does not wait: any task whose isSuccessful() is false raises an ExecutionException with
        // getException() as the cause.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
