// Stand-in for Tencent Map SDK's gesture callback (com.tencent.tencentmap.mapsdk.maps.model): the member its callers override.
package com.tencent.tencentmap.mapsdk.maps.model;

public interface TencentMapGestureListener {
    /** The map came to rest after loading or after the camera moved. */
    void onMapStable();
}
