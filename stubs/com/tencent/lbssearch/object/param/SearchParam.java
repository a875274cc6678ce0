// Stand-in for Tencent LBS search's place query (com.tencent.lbssearch.object.param): a keyword around a point, with category
// filters and paging.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SearchParam {
    final String keyword;
    final Nearby boundary;
    String[] categories = new String[0];
    int pageSize = 10;
    int pageIndex = 1;

    public SearchParam(String keyword, Nearby boundary) {
        this.keyword = keyword;
        this.boundary = boundary;
    }

    public SearchParam filter(String... categories) {
        this.categories = categories;
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SearchParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    /** A circle of radius metres around center. */
    public static class Nearby {
        final LatLng center;
        final int radius;

        public Nearby(LatLng center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
