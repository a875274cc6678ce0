// Stand-in for the GDT ad-conversion SDK (com.qq.gdt.action): actions are kept in memory and logged; nothing is reported.
package com.qq.gdt.action;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    private static final List<String> actions = new ArrayList<>();
    private static boolean started;

    public static void start() {
        started = true;
    }

    public static void logAction(String action) {
        if (!started) return;
        actions.add(action);
        Log.d("GDTAction", action);
    }
}
