package device;

import android.os.Build;

/**
 * Android version checks for the navigation-bar code: which system settings a release can hold
 * and whether it predates gesture navigation.
 */
public final class VersionChecker {
    private VersionChecker() {
    }

    /** Settings.Global, where "force_fsg_nav_bar" lives, exists from Android 4.2 on. */
    public static boolean supportsForceFsgNavBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /** Full-screen gesture navigation arrived with Android 10. */
    public static boolean supportsGestureNavigation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** A release before gesture navigation, where the bar is always a plain button bar. */
    public static boolean isOldVersion() {
        return !supportsGestureNavigation();
    }
}
