/*
 * Holds one location fix with its accuracy and millisecond timestamp, under fixed Gson field
 * names, and derives its age in seconds and a geohash string.
 */
package de.belnoza.belnoza.library.services.location

import com.google.gson.annotations.SerializedName

data class BelnozaLocation(
    @field:SerializedName("latitude") val latitude: Double,
    @field:SerializedName("longitude") val longitude: Double,
    @field:SerializedName("accuracy") val accuracy: Float,
    @field:SerializedName("time") val time: Long
) {

    /**
     * Integer division truncates, so a fix 5,999 ms old gives 5, and a time later than nowMillis
     * gives a negative delay.
     */
    fun getDelaySeconds(nowMillis: Long) = (nowMillis - time) / 1000

    fun toGeoHash(precision: Int): String {
        return ch.hsr.geohash.GeoHash.geoHashStringWithCharacterPrecision(latitude, longitude, precision)
    }

}
