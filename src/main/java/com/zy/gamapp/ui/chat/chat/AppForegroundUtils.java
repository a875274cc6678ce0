package com.zy.gamapp.ui.chat.chat;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Brings the app's own task back to the front, e.g. when the floating call window is tapped. */
public final class AppForegroundUtils {
    private AppForegroundUtils() {
    }

    /** Moves the app's first task to the front; returns false when the app has no task. */
    public static boolean bringToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        tasks.get(0).moveToFront();
        return true;
    }
}
