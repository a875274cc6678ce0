// Stand-in for the Huawei task library's TaskImpl: settled once, by a result, an exception or
// being set pending; listeners added before or after hear the outcome on their executor.
package taskimpl;

import app.tasks.Callback;
import app.tasks.Continuation;
import app.tasks.Task;
import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskImpl<TResult> extends Task<TResult> {
    private final Object lock = new Object();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private boolean pending;
    private TResult result;
    private Exception exception;

    public boolean trySetResult(TResult value) {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            result = value;
        }
        runWaiting();
        return true;
    }

    public boolean trySetException(Exception e) {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            exception = e;
        }
        runWaiting();
        return true;
    }

    /** Settles the task with neither result nor exception; only callbacks hear it. */
    public boolean markPending() {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            pending = true;
        }
        runWaiting();
        return true;
    }

    private void runWaiting() {
        List<Runnable> toRun;
        synchronized (lock) {
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : toRun) r.run();
    }

    private Task<TResult> whenDone(Executor executor, Runnable action) {
        Runnable onExecutor = () -> executor.execute(action);
        synchronized (lock) {
            if (!complete) {
                waiting.add(onExecutor);
                return this;
            }
        }
        onExecutor.run();
        return this;
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !pending && exception == null;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return whenDone(TaskExecutors.getDirectExecutor(), () -> listener.onComplete(this));
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.getDirectExecutor(), listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        return whenDone(executor, () -> {
            if (isSuccessful()) listener.onSuccess(getResult());
        });
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenDone(executor, () -> {
            Exception e = getException();
            if (e != null) listener.onFailure(e);
        });
    }

    @Override
    public Task<TResult> addCallback(Executor executor, Callback callback) {
        return whenDone(executor, () -> {
            if (pending) callback.invoke();
        });
    }

    @Override
    public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        TaskImpl<R> next = new TaskImpl<>();
        whenDone(TaskExecutors.getDirectExecutor(), () -> {
            try {
                next.trySetResult(continuation.then(this));
            } catch (Exception e) {
                next.trySetException(e);
            }
        });
        return next;
    }
}
