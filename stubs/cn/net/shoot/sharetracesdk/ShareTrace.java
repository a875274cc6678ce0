// Stand-in for the ShareTrace install-attribution SDK (cn.net.shoot.sharetracesdk): there is no attribution service, so an install trace is reported as not found.
package cn.net.shoot.sharetracesdk;

import android.app.Application;

public class ShareTrace {
    private static Application app;
    private static boolean clipboardDisabled;

    public static void disableClipboard() {
        clipboardDisabled = true;
    }

    public static void init(Application application) {
        app = application;
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        if (app == null) {
            listener.onError(-1, "ShareTrace not initialized");
            return;
        }
        listener.onError(404, "no install trace for this device");
    }
}
