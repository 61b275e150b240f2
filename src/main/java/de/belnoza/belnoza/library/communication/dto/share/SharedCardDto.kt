/*
 * Gson maps four values from JSON here, and only showLeadingZero and formatName may be null.
 */
package de.belnoza.belnoza.library.communication.dto.share

import com.google.gson.annotations.SerializedName

/**
 * The JSON key store_id lands in providerId, and format lands in formatName.
 */
data class SharedCardDto(
        @SerializedName("store_id") val providerId: String,
        @SerializedName("input_id") val inputId: String,
        @SerializedName("show_leading_zero") val showLeadingZero: Boolean?,
        @SerializedName("format") val formatName: String?
)
