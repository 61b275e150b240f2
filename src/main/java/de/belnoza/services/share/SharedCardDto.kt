/*
 * Wire form of a shared card, with JSON keys set by SerializedName; the format and the
 * leading-zero flag may be absent.
 */
package de.belnoza.services.share

import unnamed.SerializedName

data class SharedCardDto(
    @SerializedName("store_id") val providerId: String,
    @SerializedName("input_id") val inputId: String,
    @SerializedName("show_leading_zero") val showLeadingZero: Boolean?,
    @SerializedName("format") val formatName: String?
)
