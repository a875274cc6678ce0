/*
 * Decides whether authentication is enabled and passes that flag to AuthSdkManager. A stored "ns"
 * value of "1" enables it. An empty value enables it only on OPPO devices whose OS major digit is
 * 6 to 9. Any other value leaves it off. getInstance lazily builds one shared instance.
 */
package app.auth2;

import android.content.Context;
import android.os.Build;
import app.layers.AuthProvider;
import app.layers.AuthSdkManager;

/**
 * 认证初始化器
 */
public class AuthInitializer extends AuthProvider {

    /**
     * volatile so the double-checked read in getInstance sees a fully built instance.
     */
    public static volatile AuthInitializer instance;

    public static AuthProvider getInstance() {
        if (instance == null) {
            synchronized (AuthInitializer.class) {
                if (instance == null) {
                    instance = new AuthInitializer();
                }
            }
        }
        return instance;
    }

    @Override
    public void initialize(Context context) {
        boolean enableAuth = false;
        try {
            String networkSwitch = SharedPrefs.getString(context, "ns", "");
            // Only the first character is parsed, so "8.1.0" gives 8 but "10" gives 1; a non-digit
            // first character throws and is caught below, leaving the flag false.
            String releaseVer = Build.VERSION.RELEASE.substring(0, 1);
            int versionVal = Integer.parseInt(releaseVer);

            if (networkSwitch != null) {
                LogHelper.debug("CheckAuthEnableShanYanTask", "checkMobileNetwork network_switch", networkSwitch);
                if ("".equals(networkSwitch)) {
                    if ("OPPO".equals(DeviceInfo.getManufacturer()) && versionVal <= 9 && 6 <= versionVal) {
                        enableAuth = true;
                    }
                } else if ("1".equals(networkSwitch)) {
                    enableAuth = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after a caught exception, so the SDK is still initialized, with false whenever
        // anything above threw.
        AuthSdkManager.getInstance().initialize(context, enableAuth);
    }
}
