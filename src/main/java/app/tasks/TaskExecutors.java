/*
 * Holds three shared executors, built once when INSTANCE is created: a background ExecutorService
 * and a lightweight Executor, both taken from TaskPools, and a direct executor that runs work on
 * the calling thread. The static getters only return INSTANCE's fields.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import taskimpl.TaskPools;

public final class TaskExecutors {
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final ExecutorService backgroundExecutor;
    public final Executor directExecutor;
    public final Executor lightweightExecutor;

    /*    Constructors    */
    public TaskExecutors() {
        this.backgroundExecutor = TaskPools.backgroundPool();
        this.directExecutor = new DirectExecutor();
        this.lightweightExecutor = TaskPools.lightweightPool();
    }

    public static ExecutorService getBackgroundExecutor() {
        /*Task背景执行*/
        return INSTANCE.backgroundExecutor;
    }

    public static Executor getDirectExecutor() {
        /*Task 直接执行*/
        return INSTANCE.directExecutor;
    }

    public static Executor getLightweightExecutor() {
        /*Task轻量执行*/
        return INSTANCE.lightweightExecutor;
    }

    public static final class DirectExecutor implements Executor {
        public DirectExecutor() {
        }

        /**
         * The runnable runs synchronously before execute returns, so any exception it throws
         * reaches the caller of execute.
         */
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    }
}
