// Stand-in for the Huawei task library's executor pools (taskimpl.TaskPools in the code).
package taskimpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskPools {
    private TaskPools() {
    }

    public static ExecutorService backgroundPool() {
        return Executors.newCachedThreadPool();
    }

    public static ExecutorService lightweightPool() {
        return Executors.newSingleThreadExecutor();
    }
}
