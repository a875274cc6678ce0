/*
 * Detects the device vendor. hasEmui reads the EMUI version system property by reflection and
 * reports whether it is non-empty. isHonor matches an "honor" prefix, ignoring case, first on
 * Build.BRAND and then on Build.MANUFACTURER.
 */
package devicesupport;

import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceBrandUtils {

    public static final int DEFAULT_VALUE = 0;

    static {
        new AtomicBoolean(false);
    }

    public static boolean hasEmui() {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            String prop_EMUI_Version = (String) clz.getDeclaredMethod("get", String.class).invoke(clz, "ro.build.version.emui");
            if (!TextUtils.isEmpty(prop_EMUI_Version)) {
                return true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    public static boolean isHonor() {
        String brand = android.os.Build.BRAND;
        if (!TextUtils.isEmpty(brand) && brand.toLowerCase().startsWith("honor")) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().startsWith("honor")
                || "HONOR".equalsIgnoreCase(manufacturer);
    }

}
