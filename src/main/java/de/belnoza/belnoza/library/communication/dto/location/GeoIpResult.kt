package de.belnoza.belnoza.library.communication.dto.location

import com.google.gson.annotations.SerializedName

/**
 * Only timeMillis lacks a JSON key; it defaults to the clock at construction. Text fields may be
 * null. Every field has a default, so the class has the no-argument constructor through which Gson
 * builds it (and timeMillis gets the clock).
 */
data class GeoIpResult(
    @SerializedName("lat") val latitude: Double = 0.0,
    @SerializedName("lng") val longitude: Double = 0.0,
    @SerializedName("accuracy_meters") val accuracyMeters: Int = 0,
    @SerializedName("city") val city: String? = null,
    @SerializedName("postal_code") val postalCode: String? = null,
    @SerializedName("country") val countryCode: String? = null,
    @SerializedName("continent") val continentCode: String? = null,
    @SerializedName("timezone") val timeZone: String? = null,
    val timeMillis: Long = System.currentTimeMillis()
)
