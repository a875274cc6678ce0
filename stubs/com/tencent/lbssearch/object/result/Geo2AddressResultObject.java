// Stand-in for Tencent LBS search's reverse-geocoding answer (com.tencent.lbssearch.object.result): the places around the point
// and the point's city.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public Result result;

    public static class Result {
        public List<Poi> pois;
        public AdInfo ad_info;
    }

    public static class Poi {
        public String id;
        public String title;
        public String address;
        public LatLng latLng;
        /** Metres from the point. */
        public float _distance;
    }

    public static class AdInfo {
        public String city;
    }
}
