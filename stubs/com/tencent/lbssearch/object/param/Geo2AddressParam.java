// Stand-in for Tencent LBS search's reverse-geocoding query (com.tencent.lbssearch.object.param): a point, and whether and which
// places around it to list.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {
    LatLng location;
    boolean getPoi;
    PoiOptions poiOptions;

    public Geo2AddressParam location(LatLng location) {
        this.location = location;
        return this;
    }

    public Geo2AddressParam getPoi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions poiOptions) {
        this.poiOptions = poiOptions;
        return this;
    }

    /** Which places to list: within radius metres, of the given categories, one page at a time. */
    public static class PoiOptions {
        int radius;
        int pageSize;
        int pageIndex;
        String[] categories = new String[0];

        public PoiOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public PoiOptions setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public PoiOptions setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public PoiOptions setCategorys(String... categories) {
            this.categories = categories;
            return this;
        }
    }
}
