// Stand-in for the Huawei task library's whenAll counter (tasks.PositionTracker in the code): settles the combined task once every
// task has reported; the first failure fails it, a task set pending sets it pending, else it succeeds with null.
package tasks;

import app.tasks.Callback;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import taskimpl.TaskImpl;

public final class PositionTracker implements OnSuccessListener, OnFailureListener, Callback {
    private final Object lock = new Object();
    private final int count;
    private final TaskImpl<Void> allTask;
    private int done;
    private Exception failure;
    private boolean pending;

    public PositionTracker(int count, TaskImpl<Void> allTask) {
        this.count = count;
        this.allTask = allTask;
    }

    @Override
    public void onSuccess(Object result) {
        report();
    }

    @Override
    public void onFailure(Exception exception) {
        synchronized (lock) {
            if (failure == null) failure = exception;
        }
        report();
    }

    @Override
    public void invoke() {
        synchronized (lock) {
            pending = true;
        }
        report();
    }

    private void report() {
        synchronized (lock) {
            if (++done < count) return;
        }
        if (failure != null) {
            allTask.trySetException(failure);
        } else if (pending) {
            allTask.markPending();
        } else {
            allTask.trySetResult(null);
        }
    }
}
