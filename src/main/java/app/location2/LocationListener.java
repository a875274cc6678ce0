/*
 * Receives the latitude and longitude of each successful location fix.
 */
package app.location2;

public interface LocationListener {
    void onCoordinate(double latitude, double longitude);
}
