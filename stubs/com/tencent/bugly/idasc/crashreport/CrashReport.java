// Stand-in for Bugly crash reporting (com.tencent.bugly.idasc.crashreport): crashes are logged with the strategy's app and device fields, then handed to the previous handler; nothing is uploaded.
package com.tencent.bugly.idasc.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static boolean developmentDevice;
    private static boolean installed;

    public static class UserStrategy {
        String appChannel, appVersion, appPackageName, deviceID, deviceModel;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) { this.appChannel = appChannel; }

        public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

        public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }

        public void setDeviceID(String deviceID) { this.deviceID = deviceID; }

        public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    /**
     * The context and debug flag are ignored here, while Bugly's own debug flag turns on its
     * logging.
     */
    public static synchronized void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        if (installed) return;
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("CrashReport", "crash in " + thread.getName() + " app=" + appId
                    + " channel=" + strategy.appChannel + " version=" + strategy.appVersion
                    + " device=" + strategy.deviceModel + " dev=" + developmentDevice, error);
            if (previous != null) previous.uncaughtException(thread, error);
        });
    }
}
