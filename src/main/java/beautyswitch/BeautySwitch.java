package beautyswitch;

import com.blankj.utilcode.util.SPUtils;

/**
 * Whether the face beauty filter is on for the local camera. The video call sets it when its
 * beauty panel closes and the beauty setting screens show and change it; it is kept in SPUtils so
 * it lasts from one call to the next.
 */
public class BeautySwitch {
    private static final String KEY_ENABLED = "beauty_switch_enabled";

    public static boolean isEnabled() {
        return SPUtils.getInstance().getBoolean(KEY_ENABLED, true);
    }

    public static void setEnabled(boolean enabled) {
        SPUtils.getInstance().put(KEY_ENABLED, enabled);
    }
}
