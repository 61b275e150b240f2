/*
 * Carries one location lookup: latitude, longitude, an accuracy radius in meters, and optional
 * city, postal, country, continent and time zone details.
 */
package de.belnoza.communication.dto.location

import le.b_2

/**
 * timeMillis defaults to the current clock reading at construction.
 */
data class GeoIpResult(
    @b_2("lat") val latitude: Double,
    @b_2("lng") val longitude: Double,
    @b_2("accuracy_meters") val accuracyMeters: Int,
    @b_2("city") val city: String? = null,
    @b_2("postal_code") val postalCode: String? = null,
    @b_2("country") val countryCode: String? = null,
    @b_2("continent") val continentCode: String? = null,
    @b_2("timezone") val timeZone: String? = null,
    val timeMillis: Long = System.currentTimeMillis()
)
