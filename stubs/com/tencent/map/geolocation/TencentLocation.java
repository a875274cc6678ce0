// Stand-in for Tencent Location's position (com.tencent.map.geolocation).
package com.tencent.map.geolocation;

public class TencentLocation {
    /** The error code of a listener's result that carries a fix. */
    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;

    private String provider = "";
    private float accuracy;
    private double direction = Double.NaN;
    private long time = System.currentTimeMillis();

    public TencentLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** A fix of Android's location service: its provider, accuracy and, when known, its bearing. */
    public TencentLocation(android.location.Location fix) {
        this(fix.getLatitude(), fix.getLongitude());
        provider = fix.getProvider() == null ? "" : fix.getProvider();
        accuracy = fix.getAccuracy();
        direction = fix.hasBearing() ? fix.getBearing() : Double.NaN;
        time = fix.getTime();
    }

    public String getProvider() { return provider; }

    /** Accuracy radius in metres. */
    public float getAccuracy() { return accuracy; }

    /** Direction of travel in degrees, NaN when unknown. */
    public double getDirection() { return direction; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    /** When the fix was taken, in milliseconds since the epoch. */
    public long getTime() { return time; }

    @Override
    public String toString() {
        return "TencentLocation{" + latitude + "," + longitude + "}";
    }
}
