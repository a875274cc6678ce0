/*
 * Holds the processor count and a LazyValue whose create method builds a thread pool.
 */
package app.concurrent;

import devicesupport.LazyValue;

import android.annotation.SuppressLint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadPools {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public static final LazyValue<ExecutorService> executorFactory;

    static {
        new AtomicBoolean(false);
        executorFactory = new LazyValue<ExecutorService>() {
            @Override
            @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
            public ExecutorService create(Object... params) {
                // Core size is half the processor count, truncated: 4 processors give 2 and 1
                // processor gives 0. A SynchronousQueue holds no tasks, so with an unbounded
                // maximum each task that finds no idle thread gets a new one, and threads above
                // the core size end after 30 idle seconds.
                return new ThreadPoolExecutor((int) (CPU_COUNT * 0.5), Integer.MAX_VALUE,
                        30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
            }
        };
    }
}
