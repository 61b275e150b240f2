package de.belnoza.belnoza.library.communication.dto.walkin

import dg.b_2

/**
 * lat and lng are plain doubles, and no range is checked here.
 */
data class WalkInLocation(
        @b_2("store_location_handle") val storeLocationHandle: String,
        @b_2("lat") val lat: Double,
        @b_2("lng") val lng: Double
)
