package account;

import android.app.Activity;

/**
 * Force-offline ("kicked") state of the signed-in account. The IM force-offline handler, logout
 * and account deletion mark the session kicked; the splash screen starts a fresh session. While
 * kicked, calls and live rooms are not entered.
 */
public final class AccountKickHelper {

    private static volatile boolean kicked;

    private AccountKickHelper() {
    }

    /** A new session starts at the splash screen: the account is no longer kicked. */
    public static void init() {
        kicked = false;
    }

    /** The IM server signed this device out (another login or an expired session). */
    public static void handleForceOffline(Activity activity) {
        kicked = true;
    }

    /** The user logs out and goes back to the login screen. */
    public static void kickToLogin(Activity activity) {
        kicked = true;
    }

    /** The account was deleted; the session ends like a logout. */
    public static void kickOut(Activity activity) {
        kicked = true;
    }

    /**
     * A room switch that kept the previous screen open failed: the screen the user came from
     * (the top activity) is closed.
     */
    public static void exit() {
        Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (top != null && !top.isFinishing()) {
            top.finish();
        }
    }

    /**
     * Called as a call screen opens: while the account is kicked the call is not entered, so the
     * top screen closes. Returns whether the account is kicked.
     */
    public static boolean checkKick() {
        if (kicked) {
            exit();
        }
        return kicked;
    }

    /**
     * A call was accepted from an invitation shown over this screen: while the account is kicked
     * the call is not entered, so this screen closes.
     */
    public static void handleActivity(Activity activity) {
        if (kicked && activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The two-column live list's name for handleActivity, called before another room opens. */
    public static void kickIfNeeded(Activity activity) {
        handleActivity(activity);
    }

    public static boolean isKicked() {
        return kicked;
    }

    public static boolean isKickedOut() {
        return kicked;
    }

    public static boolean isAccountKicked() {
        return kicked;
    }
}
