package app.auth2;

import android.util.Log;
import app.auth.ShanYanConfig;

/**
 * 日志助手类
 */
public class LogHelper {
    /**
     * Joins every argument with a "**" suffix, so one argument "a" gives "a**" and null or empty
     * input gives "".
     */
    public static String warnArgs(Object... objects) {
        StringBuilder builder = new StringBuilder();
        try {
            if (objects != null && objects.length > 0) {
                for (Object object : objects) {
                    builder.append(object).append("**");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Only verbose is gated by ShanYanConfig.logDisabled (the flag setDebugFlag sets); this and the other levels depend on
     * ShanYanConfig.debugMode, so turning off one flag does not silence all output.
     */
    public static void warn(String tag, Object... objects) {
        if (ShanYanConfig.debugMode) {
            Log.w(tag, warnArgs(objects));
        }
    }

    public static void error(String tag, Object... objects) {
        if (ShanYanConfig.debugMode) {
            Log.e(tag, warnArgs(objects));
        }
    }

    public static void verbose(String tag, Object... objects) {
        if (ShanYanConfig.logDisabled) {
            Log.v(tag, warnArgs(objects));
        }
    }

    public static void info(String tag, Object... objects) {
        if (ShanYanConfig.debugMode) {
            Log.i(tag, warnArgs(objects));
        }
    }

    public static void debug(String tag, Object... objects) {
        if (ShanYanConfig.debugMode) {
            Log.d(tag, warnArgs(objects));
        }
    }
}
