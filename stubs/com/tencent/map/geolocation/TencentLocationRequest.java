// Stand-in for Tencent Location's request (com.tencent.map.geolocation).
package com.tencent.map.geolocation;

/**
 * Keeps only the GPS-first option, unlike the SDK.
 */
public class TencentLocationRequest {
    private boolean gpsFirst;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public boolean isGpsFirst() { return gpsFirst; }
}
