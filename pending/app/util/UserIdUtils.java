/*
 * Reads the calling user's ID from the current Binder call and builds per-user uids from an app ID
 * and a user ID.
 */
package app.util;

import app.message.MessageConfigProvider;

import android.os.Binder;
import android.os.UserHandle;

import java.lang.reflect.Method;

public class UserIdUtils {
    /**
     * Takes MessageConfigProvider's simple name, not this class's.
     */
    public static final String TAG = MessageConfigProvider.class.getSimpleName();

    public static final int PER_USER_RANGE = 100000;

    public static int getCallingUserId() {
        int userId = 0;
        try {
            UserHandle callingUserHandle = Binder.getCallingUserHandle();
            Method declaredMethod = callingUserHandle.getClass().getDeclaredMethod("getIdentifier");
            declaredMethod.setAccessible(true);
            userId = (int) declaredMethod.invoke(callingUserHandle);
        } catch (Exception e) {
            Logger2.debug(TAG, "get userId exception," + e);
        }
        return userId;
    }

    // Combines an app id and a user id into a per-user uid.
    public static int getUid(int appId, int userId) {
        // The app part is kept modulo 100000, matching PER_USER_RANGE; for example getUid(10050,
        // 10) gives 10 * 100000 + 10050 = 1010050, and getUid(1010050, 0) gives 10050.
        return userId * 100000 + appId % 100000;
    }
}
