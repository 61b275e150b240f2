package de.belnoza.belnoza.library.communication.dto.store_info

import dg.b_2

/**
 * Coordinates and geoHash are required; only the address may be absent.
 */
data class Location(
    @b_2("lat")
    val lat: Double,

    @b_2("lng")
    val lng: Double,

    @b_2("geo_hash")
    val geoHash: String,

    @b_2("address")
    val address: String?
)
