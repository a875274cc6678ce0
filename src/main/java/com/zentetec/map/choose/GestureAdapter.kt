package com.zentetec.map.choose

import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener

/** Tells once that the map is ready: the first time it comes to rest. */
class GestureAdapter(private val onMapReady: () -> Unit) : TencentMapGestureListener {
    private var ready = false

    override fun onMapStable() {
        if (!ready) {
            ready = true
            onMapReady()
        }
    }
}
