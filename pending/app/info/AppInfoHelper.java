package app.info;

import appinfocore.BaseAppInfoHelper;

import android.content.Context;

/**
 * A utility access class for accessing app information.
 *
 */
public class AppInfoHelper extends BaseAppInfoHelper {
    /**
     * Get the application information object of the app by calling
     * the {@code loadAppInfo(Context)} method and the corresponding result is copied
     * using the {@link AppInfo#copyOf} method.
     *
     * @param apicontext the context
     * @return The AppInfo object of the app.
     */
    public static AppInfo getAppInfo(Context apicontext) {
        // Returns a fresh AppInfo built from the loaded value, so changing it does not touch the
        // loaded object.
        return AppInfo.copyOf(BaseAppInfoHelper.loadAppInfo(apicontext));
    }

    /**
     * Obtains the version name of the app.
     *
     * @param apicontext the context
     * @return Version name of the app
     */
    public static synchronized String getAppVersionName(Context apicontext) {
        // Synchronized on the AppInfoHelper class, so it never runs at the same time as
        // getCachedAppInfo.
        return BaseAppInfoHelper.getAppVersionName(apicontext);
    }

    /**
     * Obtains the App ID of the app.
     *
     * @param apicontext the context
     * @return App ID of the app
     */
    public static String getAppId(Context apicontext) {
        return BaseAppInfoHelper.getAppId(apicontext);
    }

    /**
     * Obtain the cached {@link AppInfo}.
     *
     * @param apicontext the context
     * @return the cached {@link AppInfo}.
     */
    public static synchronized AppInfo getCachedAppInfo(Context apicontext) {
        // Holds the same class lock as getAppVersionName, and copies the result like getAppInfo,
        // so callers get their own object.
        return AppInfo.copyOf(BaseAppInfoHelper.loadCachedAppInfo(apicontext));
    }

    /**
     * Get the region of the app.
     *
     * @param apicontext the context
     * @return The region of the app
     */
    public static String getAppRegion(Context apicontext) {
        return BaseAppInfoHelper.getAppRegion(apicontext);
    }

    /**
     * Clear the {@link AppInfo}.
     *
     * @param apicontext the context
     */
    public static void clearAppInfo(Context apicontext) {
        // Clearing goes through the base helper, so later cached loads depend on what it resets.
        BaseAppInfoHelper.clearAppInfo(apicontext);
    }

    /**
     * Get the application information object of the app by calling
     * the {@code loadDefaultAppInfo(Context)} method and the corresponding result is
     * copied using the {@link AppInfo#copyOf(BaseAppInfo)} method.
     *
     * @param apicontext the context
     * @return The AppInfo object of the app.
     */
    public static AppInfo getDefaultAppInfo(Context apicontext) {
        // Same copy step as getAppInfo, but the source is loadDefaultAppInfo instead of
        // loadAppInfo.
        return AppInfo.copyOf(BaseAppInfoHelper.loadDefaultAppInfo(apicontext));
    }

    /**
     * Obtains the name of the app.
     *
     * @param apicontext the context
     * @return The name of the app.
     */
    public static String getAppLabel(Context apicontext) {
        return BaseAppInfoHelper.getAppLabel(apicontext);
    }

    /**
     * Determines whether the application is installed.
     *
     * @param apicontext the context
     * @return true if the app is installed, false otherwise.
     * @throws Exception {@link Exception}
     */
    public static boolean isAppInstalled(Context apicontext) throws Exception {
        // Any checked exception from the base check reaches the caller unchanged.
        return BaseAppInfoHelper.isAppInstalled(apicontext);
    }

    /**
     * Gets the signature of the application.
     *
     * @param context application context
     * @return the signature of the application
     */
    public static String getAppSignature(Context context) {
        return BaseAppInfoHelper.getAppSignature(context);
    }
}
