/*
 * Supplies executors through one static INSTANCE. These are a lazily created executor that posts
 * to the main looper, a helper that runs work inline when already on the main thread, and a
 * factory for a small thread pool.
 */
package app.task2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE;
    /**
     * Volatile so a thread skipping the lock in getMainExecutor still sees a fully constructed
     * executor.
     */
    public volatile Executor mainExecutor;
    public volatile ExecutorService workerThreadExecutor;
    public final Object mainExecutorLock = new Object();

    public static class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    static {
        INSTANCE = new TaskExecutors();
    }

    public static Executor getMainExecutor() {
        if (INSTANCE.mainExecutor == null) {
            synchronized (INSTANCE.mainExecutorLock) {
                if (INSTANCE.mainExecutor == null) {
                    INSTANCE.mainExecutor = new MainThreadExecutor();
                }
            }
        }
        return INSTANCE.mainExecutor;
    }

    public static void executeOnMainOrPool(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; elsewhere it is queued and
        // runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
            return;
        }
        Executor mainExecutor = getMainExecutor();
        mainExecutor.execute(runnable);
    }

    public final ExecutorService createThreadPool() {
        // With an unbounded queue, threads beyond the single core thread are never created, so
        // tasks run one at a time; core timeout lets the pool drop to zero threads after one idle
        // second.
        ExecutorService threadPoolExecutor = new ThreadPoolExecutor(1, 10, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        ((ThreadPoolExecutor) threadPoolExecutor).allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static ExecutorService createExecutorService() {
        return INSTANCE.createThreadPool();
    }
}
