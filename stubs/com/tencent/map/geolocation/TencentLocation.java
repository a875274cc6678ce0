// Stand-in for Tencent Location's position (com.tencent.map.geolocation).
package com.tencent.map.geolocation;

public class TencentLocation {
    private final double latitude;
    private final double longitude;

    public TencentLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    @Override
    public String toString() {
        return "TencentLocation{" + latitude + "," + longitude + "}";
    }
}
