package tracking;

import android.os.Looper;
import android.os.MessageQueue;

/**
 * Runs deferred UI work once the main thread has nothing else to do.
 */
public class PositionTracker {
    private static final PositionTracker INSTANCE = new PositionTracker();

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
}
