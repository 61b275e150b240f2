/*
 * Gson decodes this class as one store location, giving its handle and its latitude and longitude
 * from the lat and lng keys.
 */
package de.belnoza.belnoza.library.communication.dto.walkin

import com.google.gson.annotations.SerializedName

data class WalkInLocation(
        @SerializedName("store_location_handle") val storeLocationHandle: String,
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double
)
