package app.log;

// Logging hooks for the banner code. Logging is switched off, so every method is a no-op.
public class BannerLogger
{
    /**
     * Tag and flag are public constants; the empty methods below never read them, so flipping the
     * flag alone changes no output.
     */
    public static final String bannerLogTag = "banner_log";
    public static final boolean loggingEnabled = false;

    public static void logVerbose( String msg )
    {
    }

    public static void logDebug( String msg )
    {
    }

    public static void logInfo( String msg )
    {
    }

    public static void logWarning( String msg )
    {
    }

    public static void logError( String msg )
    {
    }

}
