// Stand-in for the Alibaba number-auth SDK's helper under the package its callers import (common.AppUtils): an error's stack
// trace as text, and a background thread for its network check.
package common;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppUtils {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AppUtils() {
    }

    public static String format(Throwable error) {
        return Log.getStackTraceString(error);
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
