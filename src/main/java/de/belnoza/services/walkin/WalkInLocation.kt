/*
 * Holds one store location of a walk-in campaign, with JSON field names mapped by SerializedName;
 * createFence uses its handle and coordinates.
 */
package de.belnoza.services.walkin

import unnamed.SerializedName

data class WalkInLocation(
		@SerializedName(value = "store_location_handle") val storeLocationHandle: String,
		@SerializedName(value = "lat") val lat: Double,
		@SerializedName(value = "lng") val lng: Double,
		@SerializedName(value = "geo_hash") val geoHash: String
)
