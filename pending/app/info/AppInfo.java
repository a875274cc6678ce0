package app.info;

import appinfocore.BaseAppInfo;

public class AppInfo extends BaseAppInfo {

    /**
     * Creates an AppInfo.
     */
    public AppInfo(String appId, String region, long timeMills) {
        // Stores the three fields through the base class, so getters on an AppInfo return what was
        // passed here.
        super(appId, region, timeMills);
    }

    /**
     * Copy a new {@link AppInfo} object based on
     * the provided {@link BaseAppInfo} information.
     *
     * @param appInfo source app info
     * @return A copied {@link AppInfo} object, or null if the source is null.
     */
    public static AppInfo copyOf(BaseAppInfo appInfo) {
        // Null in gives null out, so callers of the helper getters must handle null.
        if (appInfo == null) {
            return null;
        }
        return new AppInfo(appInfo.getAppId(),
                appInfo.getRegion(), appInfo.getTimeMillis());
    }
}
