/*
 * Singleton (LatLng, Boolean) callback whose invoke ignores both arguments and returns Unit.
 */
package com.zentetec.map.choose

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * No-op marker callback.
 */
object LocationChooseActivityInitMapClosure12 : (LatLng, Boolean) -> Unit  {
    override fun invoke(marker: LatLng, flag: Boolean) {

    }
}
