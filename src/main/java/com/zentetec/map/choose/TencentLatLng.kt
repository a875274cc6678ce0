package com.zentetec.map.choose

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/** The map's coordinate, under the name the POI searcher gives its search centers. */
typealias TencentLatLng = LatLng
