package de.belnoza.belnoza.library.communication.dto.location

import json.JsonKey

/**
 * Only timeMillis lacks a JSON key; it defaults to the clock at construction. Text fields may be
 * null.
 */
data class GeoIpResult(
    @JsonKey("lat") val latitude: Double,
    @JsonKey("lng") val longitude: Double,
    @JsonKey("accuracy_meters") val accuracyMeters: Int,
    @JsonKey("city") val city: String? = null,
    @JsonKey("postal_code") val postalCode: String? = null,
    @JsonKey("country") val countryCode: String? = null,
    @JsonKey("continent") val continentCode: String? = null,
    @JsonKey("timezone") val timeZone: String? = null,
    val timeMillis: Long = System.currentTimeMillis()
)
