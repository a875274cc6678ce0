// Stand-in for Tencent Map SDK's options (com.tencent.tencentmap.mapsdk.maps): the app key of the map service.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapOptions {
    private String mapKey;

    public TencentMapOptions setMapKey(String key) {
        this.mapKey = key;
        return this;
    }

    public String getMapKey() {
        return mapKey;
    }
}
