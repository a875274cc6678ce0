// Stand-in for the Huawei task library's cancellation token (taskimpl.LoadingDialog in the code): cancel listeners, run when drained.
package taskimpl;

import app.tasks.CancellationToken;

import java.util.ArrayList;
import java.util.List;

public class LoadingDialog extends CancellationToken {
    public final Object lock = new Object();
    public final List<Runnable> callbacks = new ArrayList<>();
    public volatile boolean drained;

    @Override
    public boolean isCancelled() {
        return drained;
    }

    @Override
    public CancellationToken addCancelListener(Runnable listener) {
        synchronized (lock) {
            if (!drained) {
                callbacks.add(listener);
                return this;
            }
        }
        // Already cancelled: the listener runs at once.
        listener.run();
        return this;
    }
}
