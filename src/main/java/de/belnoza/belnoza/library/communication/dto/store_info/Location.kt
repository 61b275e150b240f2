/*
 * Carries a store's latitude, longitude and geohash string, read by Gson, plus an address that may
 * be null.
 */
package de.belnoza.belnoza.library.communication.dto.store_info

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lng")
    val lng: Double,

    @SerializedName("geo_hash")
    val geoHash: String,

    @SerializedName("address")
    val address: String?
)
