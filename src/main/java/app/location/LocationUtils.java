/*
 * Static shortcuts over LocationProvider's singleton. Every getter fetches the current
 * LocationInfo2 through getLocation() and returns one field. Nothing is kept here, so the values
 * always reflect whatever the provider returns at call time.
 */
package app.location;

public class LocationUtils {
    public static final LocationInfo2 getLocation() {
        return LocationProvider.getInstance().get();
    }


    public static Long getTimestamp() {
        return getLocation().getTimestamp();
    }

    public static double getLongitude2() {
        return getLocation().getLongitude();
    }

    public static String getAddress() {
        return getLocation().getAddress();
    }

    public static double getLatitude2() {
        return getLocation().getLatitude();
    }

    public static String getCity() {
        return getLocation().getCity();
    }
}
