// Stand-in for the Reyun tracking SDK's OAID manager (com.reyun.tracking.oaid): keeps what the vendor lookups report and hands the
// first outcome (an OAID or "unknown") to its callback once; nothing in the app starts a lookup.
package com.reyun.tracking.oaid;

import android.content.Context;

public class OaidManager {
    private final Context context;
    private final OaidCallback callback;
    private String oaid;
    private boolean limitAdTracking;
    private boolean hmsOaidFinished;
    private boolean notified;

    public OaidManager(Context context, OaidCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    static Context getContext(OaidManager manager) {
        return manager.context;
    }

    static boolean isHmsOaidFinished(OaidManager manager) {
        return manager.hmsOaidFinished;
    }

    static boolean isNotified(OaidManager manager) {
        return manager.notified;
    }

    static void setHmsOaid(OaidManager manager, String oaid, boolean limitAdTracking) {
        manager.oaid = oaid;
        manager.limitAdTracking = limitAdTracking;
        manager.hmsOaidFinished = true;
    }

    static void setHuaweiOaid(OaidManager manager, String oaid, boolean limitAdTracking) {
        setHmsOaid(manager, oaid, limitAdTracking);
    }

    static void notifyHonorOaid(OaidManager manager, String oaid, boolean limitAdTracking) {
        notifyOaid(manager, oaid, limitAdTracking);
    }

    static void notifyOaid(OaidManager manager, String oaid, boolean limitAdTracking) {
        synchronized (manager) {
            if (manager.notified) return;
            manager.notified = true;
        }
        if (manager.callback != null) {
            manager.callback.onSuccess(oaid, limitAdTracking);
        }
    }
}
