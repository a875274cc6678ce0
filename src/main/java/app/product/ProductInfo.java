/*
 * Static facade that answers product, device and session queries by fetching the current
 * ProductInfoProvider from TrackerManager on each call and delegating to it. Most accessors catch
 * any Throwable from the lookup or from the provider and return a neutral fallback: an empty
 * string, false or 0. Three calls have no such guard, isBackgroundRunning2, setNativeLibrary and
 * getNativeValue, so their failures reach the caller. These fallbacks are chosen here and are
 * separate from the provider's own defaults.
 */
package app.product;

public final class ProductInfo {
    public static final ProductInfoProvider getProvider()
    {
        // Nothing is cached here: each accessor repeats the lookup, so whichever provider
        // TrackerManager returns at call time is the one used.
        return TrackerManager.getInstance().get();
    }

    /**
     * Any failure counts as not debugging.
     */
    public static final boolean isDebugMode()
    {
        try
        {
            return ProductInfo.getProvider().isDebugEnabled();
        }
        catch (Throwable t)
        {
            return false;
        }
    }

    public static final String getReleaseCode2()
    {
        try
        {
            return ProductInfo.getProvider().getReleaseCode();
        }
        catch (Throwable t)
        {
            return "";
        }
    }

    /**
     * Unlike its neighbours, this has no try/catch, so any exception from the lookup or from the
     * provider propagates.
     */
    public static final boolean isBackgroundRunning2()
    {
        return ProductInfo.getProvider().isBackgroundRunning();
    }

    public static final String getCountryCode()
    {
        try
        {
            return ProductInfo.getProvider().getCountryCode();
        }
        catch (Throwable t)
        {
            return "";
        }
    }

    public static final String getPlatformName()
    {
        try
        {
            return ProductInfo.getProvider().getPlatformName();
        }
        catch (Throwable t)
        {
            return "";
        }
    }

    /**
     * Returns 0L on failure, the same value the default provider gives, so 0 alone does not show
     * which case happened.
     */
    public static long getStartTimeMillis() {
        try {
            return ProductInfo.getProvider().getStartTimeMillis();
        } catch (Throwable t) {
            return 0L;
        }
    }

    public static final String getSessionId()
    {
        try
        {
            return ProductInfo.getProvider().getSessionId();
        }
        catch (Throwable t)
        {
            return "";
        }
    }

    public static String getDeviceId()
    {
        try
        {
            return ProductInfo.getProvider().getDeviceId();
        }
        catch (Throwable t)
        {
            return "";
        }
    }

    public static final boolean isSandboxEnabled()
    {
        try
        {
            return ProductInfo.getProvider().isSandboxEnabled();
        }
        catch (Throwable t)
        {
            return false;
        }
    }

    public static final boolean isPrivacyAgreed()
    {
        try
        {
            return ProductInfo.getProvider().isPrivacyAgreed();
        }
        catch (Throwable t)
        {
            return false;
        }
    }

    /**
     * Example: if the provider throws, the empty catch falls through and the method returns false,
     * so the app is reported as online.
     */
    public static boolean isOfflineMode()
    {
        try
        {
            return ProductInfo.getProvider().isOfflineMode();
        }
        catch (Throwable t)
        {

        }
        return false;
    }

    public static final String readProductVersion()
    {
        try
        {
            return ProductInfo.getProvider().getProductVersion();
        }
        catch (Throwable t)
        {

        }
        return "";
    }

    /**
     * An empty result can mean the call threw, whereas DefaultProductInfoProvider answers
     * "UnknowChannelId".
     */
    public static final String readChannelId()
    {
        try
        {
            return ProductInfo.getProvider().getChannelId();
        }
        catch (Throwable t)
        {

        }
        return "";
    }

    /**
     * No guard here: with the default provider, a failed System.loadLibrary reaches the caller as
     * UnsatisfiedLinkError.
     */
    public static final void setNativeLibrary(String paramString)
    {
        ProductInfo.getProvider().loadNativeLibrary(paramString);
    }

    /**
     * T is inferred at the call site and is unchecked, so a value of the wrong type fails with
     * ClassCastException where the caller assigns it, not here; provider errors also propagate
     * unguarded.
     */
    public static <T> T getNativeValue(String key)
    {
        return ProductInfo.getProvider().getNativeValue(key);
    }

    public static final String readReleaseType()
    {
        try
        {
            return ProductInfo.getProvider().getReleaseType();
        }
        catch (Throwable t)
        {
            return "";
        }
    }

    public static final String getOaid()
    {
        try
        {
            return ProductInfo.getProvider().getOaid();
        }
        catch (Throwable t)
        {
            return "";
        }
    }

    public static final boolean isFirstLaunch()
    {
        try
        {
            return ProductInfo.getProvider().isFirstLaunch();
        }
        catch (Throwable t)
        {

        }
        return false;
    }

    public static final String getBuildFlavor()
    {
        try
        {
            return ProductInfo.getProvider().getBuildFlavor();
        }
        catch (Throwable t)
        {
            return "";
        }
    }

    public static final String readProductId()
    {
        try
        {
            return ProductInfo.getProvider().getProductId();
        }
        catch (Throwable t)
        {
        }
        return "";
    }

    public static final String getTrackerId()
    {
        try
        {
            return ProductInfo.getProvider().getTrackerId();
        }
        catch (Throwable t)
        {
            return "";
        }
    }

    public static final String getDeviceModel()
    {
        try
        {
            return ProductInfo.getProvider().getDeviceModel();
        }
        catch (Throwable t)
        {
            return "";
        }
    }
}
