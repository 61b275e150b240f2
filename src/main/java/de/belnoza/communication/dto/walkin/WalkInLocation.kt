/*
 * Pairs a store location handle with its latitude and longitude, both stored as doubles.
 */
package de.belnoza.communication.dto.walkin

import le.b_2

data class WalkInLocation(
    @b_2("store_location_handle")
    val storeLocationHandle: String,
    @b_2("lat")
    val lat: Double,
    @b_2("lng")
    val lng: Double
)
