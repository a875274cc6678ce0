package com.zentetec.map.choose.searcher

import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.zentetec.map.choose.LocationChooseActivity

/**
 * Searches places: those around a point, one page at a time, go to [secondary]; those matching a
 * keyword near a point go to [dialogContext].
 */
abstract class PoiSearcher : AbstractPooledHolder() {
    /** The chooser screen that shows the keyword search's places. */
    var dialogContext: LocationChooseActivity? = null

    abstract fun reverseGeocode(location: LatLng, pageIndex: Int)

    abstract fun searchNearPoi(keyword: String, location: LatLng, pageIndex: Int)

    abstract fun cancelGeoSearch()

    abstract fun cancelNearbySearch()

    /** Lets the screen and the receivers go; answers still on their way reach none of them. */
    override fun release() {
        dialogContext = null
        super.release()
    }
}
