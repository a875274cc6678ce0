/*
 * Android logging helpers gated by one static switch: level methods drop empty messages and fall
 * back to the default tag, and throwables are formatted with their cause chain before being logged
 * at error level.
 */
package app.log2;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DebugLog {
	/**
	 * Checked before any message is written, so setting it false silences this class.
	 */
	public static boolean enabled = true;

	public static String defaultTag="SmartGuide>>>";

	public static void logDefaultVerbose(String content) {
		logVerbose(defaultTag, content);
	}

	public static void logDefaultInfo(String content) {
		logInfo(defaultTag, content);
	}

	public static void logInfo(String tag, String content) {
		if (enabled) {
			// Empty content is dropped without logging, so callers need not guard against it.
			if (!LoadingDialog.isEmpty(content)) {
				Log.i(LoadingDialog.isEmpty(tag)?defaultTag:tag, content);
			}
		}
	}

	public static void logVerbose(String tag, String content) {
		if (enabled) {
			if (!LoadingDialog.isEmpty(content)) {
				Log.v(LoadingDialog.isEmpty(tag)?defaultTag:tag, content);
			}
		}
	}

	public static void logError(String tag, String content) {
		if (enabled) {
			if (!LoadingDialog.isEmpty(content)) {	
				Log.e(LoadingDialog.isEmpty(tag)?defaultTag:tag,content);
			}
		}
	}
	
	public static void logThrowable(Throwable throwable){
		// A null throwable is ignored rather than formatted.
		if (throwable!= null && enabled){
			logError(defaultTag, formatThrowable(throwable));
		}
	}
	
	// Builds a readable report of the throwable and the stack traces of its whole cause chain
	public static String formatThrowable(Throwable err) {

        StringBuilder result = new StringBuilder("\n");
        try {
            result.append("异常原因:");
            result.append(err.toString());
            result.append("\n");
            result.append("具体如下:\n=======================================================\n");
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable throwable = err;
            err.printStackTrace(pw);
            // Walks getCause until null, printing each cause's trace after the top-level one into
            // the same writer.
            while ((throwable = throwable.getCause()) != null) {
                throwable.printStackTrace(pw);
            }
            pw.close();
            String str = sw.toString();
            result.append(str);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }

}
