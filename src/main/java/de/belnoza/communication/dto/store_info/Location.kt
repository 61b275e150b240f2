/*
 * A store's position: latitude, longitude and a geohash string, which are all required, plus an
 * address that may be null.
 */
package de.belnoza.communication.dto.store_info

import json.JsonName

data class Location(
    @field:JsonName("lat")
    val lat: Double,
    @field:JsonName("lng")
    val lng: Double,
    @field:JsonName("geo_hash")
    val geoHash: String,
    @field:JsonName("address")
    val address: String?
)
