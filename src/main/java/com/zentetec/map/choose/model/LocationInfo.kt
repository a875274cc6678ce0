package com.zentetec.map.choose.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A place on the map: coordinates, its name and address, and the zoom it is shown at (null: the
 * screen's default).
 */
data class LocationInfo(
    val latitude: Double,
    val longitude: Double,
    val name: String = "",
    val address: String = "",
    val scale: Float? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeValue(scale)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocationInfo> {
        override fun createFromParcel(source: Parcel): LocationInfo = LocationInfo(
            source.readDouble(),
            source.readDouble(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readValue(Float::class.java.classLoader) as Float?
        )

        override fun newArray(size: Int): Array<LocationInfo?> = arrayOfNulls(size)
    }
}
