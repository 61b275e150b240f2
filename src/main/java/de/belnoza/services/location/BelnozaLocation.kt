/*
 * Holds a location fix, with coordinates, accuracy and timestamp mapped to JSON keys by Gson, and
 * derives its age in whole seconds and a geohash string.
 */
package de.belnoza.services.location

import com.google.gson.annotations.SerializedName

data class BelnozaLocation(
    @SerializedName(value = "latitude")
    val latitude: Double,
    @SerializedName(value = "longitude")
    val longitude: Double,
    @SerializedName(value = "accuracy")
    val accuracy: Float,
    @SerializedName(value = "time")
    val time: Long
) {

    fun getDelaySeconds(currentTime: Long): Long {
        // Integer division truncates toward zero, so a 2500 ms gap gives 2.
        return (currentTime - time) / 1000
    }

    fun toGeoHash(precision: Int): String {
        // The precision is the number of characters in the returned geohash.
        return ch.hsr.geohash.GeoHash.geoHashStringWithCharacterPrecision(latitude, longitude, precision)
    }
}
