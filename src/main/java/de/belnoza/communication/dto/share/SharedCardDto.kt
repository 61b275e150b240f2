/*
 * Identifies a shared card by provider and input ids, with optional leading-zero and format
 * display settings.
 */
package de.belnoza.communication.dto.share

import le.b_2

data class SharedCardDto(
    @b_2("store_id") val providerId: String,
    @b_2("input_id") val inputId: String,
    @b_2("show_leading_zero") val showLeadingZero: Boolean?,
    @b_2("format") val formatName: String?
)
