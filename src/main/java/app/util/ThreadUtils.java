/*
 * Wraps a main-thread Handler, a private single-thread executor and the pools of the utilcode
 * ThreadUtils library behind static helpers. Plain Runnables go either to backgroundExecutor or to
 * mainHandler, while ThreadTask objects go to the library's cached, IO or delayed cached pools and
 * are cancelled through the same library. Many methods are aliases that forward unchanged to
 * another member here.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Main-thread posting and background tasks. Tasks run on the pools of utilcode's ThreadUtils and
 * deliver onSuccess on the main thread.
 */
public class ThreadUtils {
    /**
     * Tasks passed to runOnBackground run one at a time in submission order, apart from the
     * library pools.
     */
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A background task: doInBackground off the main thread, onSuccess back on it. */
    public abstract static class ThreadTask<T> extends com.blankj.utilcode.util.ThreadUtils.SimpleTask<T> {
    }

    public static void runOnBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public static void runOnMain(Runnable runnable) {
       // Always queues the runnable, even when called on the main thread, unlike runOnUiThread.
       mainHandler.post(runnable);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Screen-density adaptation may only run on the main thread. */
    public static boolean isAutoSizeEnabled() {
        // isAutoSizeEnabled and shouldAutoSize both just report isMainThread.
        return isMainThread();
    }

    public static boolean shouldAutoSize() {
        return isMainThread();
    }

    /** Runs now when on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once on the caller's stack; otherwise it waits
        // its turn in the main queue.
        if (isMainThread()) runnable.run();
        else mainHandler.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Callers show dialogs and touch views from it, so it is handed to the main thread. */
    public static void runInBackground(Runnable runnable) {
        // Goes through runOnUiThread, so it runs inline when already on the main thread.
        runOnUiThread(runnable);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // runDelayed does the same; the delay is counted from the moment of posting.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static <T> void execute(ThreadTask<T> task) {
        // The fully qualified name is needed because this class shares the library's simple name.
        com.blankj.utilcode.util.ThreadUtils.executeByCached(task);
    }

    public static <T> void executeAsync(ThreadTask<T> task) {
        com.blankj.utilcode.util.ThreadUtils.executeByIo(task);
    }

    public static <T> void executeDelayed(ThreadTask<T> task, long delay, TimeUnit unit) {
        com.blankj.utilcode.util.ThreadUtils.executeByCachedWithDelay(task, delay, unit);
    }

    public static <T> void executeWithDelay(ThreadTask<T> task, long delay, TimeUnit unit) {
        executeDelayed(task, delay, unit);
    }

    public static void cancel(ThreadTask<?> task) {
        // A null task is ignored.
        if (task != null) com.blankj.utilcode.util.ThreadUtils.cancel(task);
    }

    /** Cancels the tasks running on a pool. */
    public static void cancel(ExecutorService pool) {
        com.blankj.utilcode.util.ThreadUtils.cancel(pool);
    }

    public static void execute(ExecutorService pool) {
        // execute and shutdown with a pool both only call cancel(pool).
        cancel(pool);
    }

    public static void shutdown(ExecutorService pool) {
        cancel(pool);
    }

    /** Cancels every task started through execute/executeDelayed. */
    public static void cancelAll() {
        // Only the cached pool is affected, so tasks started by executeAsync on the IO pool keep
        // running.
        cancel(getCachedPool());
    }

    public static void cancelAllTasks() {
        cancelAll();
    }

    public static ExecutorService getCachedPool() {
        return com.blankj.utilcode.util.ThreadUtils.getCachedPool();
    }

    public static ExecutorService cachedPool() {
        return getCachedPool();
    }

    public static ExecutorService getSinglePool() {
        return com.blankj.utilcode.util.ThreadUtils.getSinglePool();
    }

    public static ExecutorService singlePool() {
        return getSinglePool();
    }

    public static ExecutorService getCpuPool() {
        return com.blankj.utilcode.util.ThreadUtils.getCpuPool();
    }

    public static ExecutorService cpuPool() {
        return getCpuPool();
    }

    public static ExecutorService getIoPool() {
        return com.blankj.utilcode.util.ThreadUtils.getIoPool();
    }

    public static ExecutorService ioPool() {
        return getIoPool();
    }

    public static ExecutorService getFixedPool() {
        // Sized to the processor count read on each call.
        return com.blankj.utilcode.util.ThreadUtils.getFixedPool(Runtime.getRuntime().availableProcessors());
    }
}
