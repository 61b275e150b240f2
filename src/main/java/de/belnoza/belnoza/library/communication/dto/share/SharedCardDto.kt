package de.belnoza.belnoza.library.communication.dto.share

import json.JsonKey

/**
 * providerId maps to "store_id"; both trailing fields may be null.
 */
data class SharedCardDto(
        @JsonKey("store_id") val providerId: String,
        @JsonKey("input_id") val inputId: String,
        @JsonKey("show_leading_zero") val showLeadingZero: Boolean?,
        @JsonKey("format") val formatName: String?
)
