package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public static void runOnMain(Runnable runnable) {
       mainHandler.post(runnable);
    }
}
