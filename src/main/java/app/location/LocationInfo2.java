/*
 * Location snapshot: boxed Long timestamp, city, address and double latitude/longitude.
 */
package app.location;

public interface LocationInfo2 {

    Long getTimestamp();

    String getCity();

    String getAddress();

    double getLatitude();

    double getLongitude();


}
