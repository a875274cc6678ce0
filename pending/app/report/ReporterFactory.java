/*
 * Hands out the shared RpcDataReporter singleton and a BugTrackerImpl instance, returning null for
 * either when the context is null; defaultKey always returns null.
 */
package app.report;

import tracking.BugTracker;
import tracking.BugTrackerImpl;

import android.content.Context;

public class ReporterFactory {

    public static String defaultKey() {
        return null;
    }

    public static DataReporter createReporter(Context context, String dynamicKey) {
        return null == context ? null : RpcDataReporter.getInstance(context, dynamicKey);
    }

    public static BugTracker createBugTracker(Context context, String dynamicKey) {
        return null == context ? null : BugTrackerImpl.getInstance(context, dynamicKey);
    }

}
