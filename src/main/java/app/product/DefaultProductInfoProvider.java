/*
 * Fallback ProductInfoProvider that TrackerManager.createDefault returns. Almost every answer is a
 * fixed value: false for flags, an empty string or a fixed marker string for identifiers, 0 for
 * the start time and null for native values. Only isOfflineMode and loadNativeLibrary do real
 * work, by checking the network and by loading a library.
 */
package app.product;

import provider.ProviderUtils;

public class DefaultProductInfoProvider implements ProductInfoProvider{
    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public boolean isSandboxEnabled() {
        return false;
    }

    @Override
    public String getDeviceModel() {
        return "";
    }

    @Override
    public <T> T getNativeValue(String paramString) {
        // Always null, so a ProductInfo.getNativeValue caller gets null for every key.
        return null;
    }

    @Override
    public boolean isOfflineMode() {
        // Offline is the negation of ProviderUtils.isNetworkAvailable, so the answer is read
        // afresh on every call.
        return !ProviderUtils.isNetworkAvailable();
    }

    @Override
    public String getTrackerId() {
        return "UnknowTrackerID";
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getSessionId() {
        return "";
    }

    @Override
    public String getBuildFlavor() {
        return "";
    }

    @Override
    public boolean isPrivacyAgreed() {
        return false;
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public boolean isFirstLaunch() {
        return false;
    }

    @Override
    public void loadNativeLibrary(String paramString) {
        // System.loadLibrary maps the bare name to a platform library file and throws
        // UnsatisfiedLinkError if it cannot be loaded; ProductInfo.setNativeLibrary does not catch
        // that.
        System.loadLibrary(paramString);
    }

    @Override
    public long getStartTimeMillis() {
        return 0L;
    }

    @Override
    public String getPlatformName() {
        return "";
    }

    @Override
    public String getChannelId() {
        return "UnknowChannelId";
    }

    @Override
    public String getProductId() {
        return "UnknowProductId";
    }

    @Override
    public String getProductVersion() {
        return "UnknownProductVersion";
    }

    @Override
    public String getReleaseCode() {
        return "";
    }

    @Override
    public String getReleaseType() {
        return "UnknowReleaseType";
    }

    @Override
    public boolean isBackgroundRunning() {
        return false;
    }
}
