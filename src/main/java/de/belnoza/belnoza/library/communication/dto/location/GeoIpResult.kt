package de.belnoza.belnoza.library.communication.dto.location

import com.google.gson.annotations.SerializedName

/**
 * Only timeMillis lacks a JSON key; it defaults to the clock at construction. Text fields may be
 * null.
 */
data class GeoIpResult(
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lng") val longitude: Double,
    @SerializedName("accuracy_meters") val accuracyMeters: Int,
    @SerializedName("city") val city: String? = null,
    @SerializedName("postal_code") val postalCode: String? = null,
    @SerializedName("country") val countryCode: String? = null,
    @SerializedName("continent") val continentCode: String? = null,
    @SerializedName("timezone") val timeZone: String? = null,
    val timeMillis: Long = System.currentTimeMillis()
)
