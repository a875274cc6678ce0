package com.zentetec.map.choose.model

/**
 * A place a search found: [type] 1 for a keyword search hit, 2 for a place listed around a point;
 * [distance] is in metres from that point, 0 when unknown. [isSelected] marks the place chosen in a
 * list.
 */
data class Poi(
    val title: String?,
    val address: String?,
    val lat: Double,
    val lng: Double,
    val city: String? = null,
    val type: Int = 1,
    val distance: Float = 0f
) {
    var isSelected: Boolean = false

    /** The name a list shows for the place. */
    val name: String?
        get() = title
}
