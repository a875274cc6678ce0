package tracking;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

/**
 * Runs deferred UI work on the main thread: once it has nothing else to do, or after a delay.
 */
public class PositionTracker {
    private static final PositionTracker INSTANCE = new PositionTracker();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PositionTracker() {
    }

    public static PositionTracker getInstance() {
        return INSTANCE;
    }

    /** Queues the task to run on the main thread when its message queue is next idle. */
    public void execute(Runnable task) {
        MessageQueue.IdleHandler idle = () -> {
            task.run();
            return false;
        };
        Looper.getMainLooper().getQueue().addIdleHandler(idle);
    }

    /** Runs the task on the main thread after the given delay. */
    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }
}
