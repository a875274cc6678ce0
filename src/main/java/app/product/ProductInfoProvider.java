/*
 * Contract for the product, device and session values that ProductInfo reads. TrackerManager
 * supplies the implementation, with DefaultProductInfoProvider as the fallback.
 */
package app.product;

public interface ProductInfoProvider {
    boolean isDebugEnabled();

    boolean isSandboxEnabled();

    String getDeviceModel();

    <T> T getNativeValue(String paramString);

    boolean isOfflineMode();

    String getTrackerId();

    String getDeviceId();

    String getSessionId();

    String getBuildFlavor();

    boolean isPrivacyAgreed();

    String getCountryCode();

    String getOaid();

    boolean isFirstLaunch();

    /**
     * The only void member, which performs an action instead of answering a query;
     * ProductInfo.setNativeLibrary forwards the name here without a guard.
     */
    void loadNativeLibrary(String paramString);

    long getStartTimeMillis();

    String getPlatformName();

    String getChannelId();

    String getProductId();

    String getProductVersion();

    String getReleaseCode();

    String getReleaseType();

    boolean isBackgroundRunning();
}
