/*
 * Groups masked_pan and two required id strings with optional expiry info and state, plus
 * unrecognised fields kept from input.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class TopupCreditCard(
    val expiry_date: TopupCreditCardExpiryInfo? = null,
    val masked_pan: String,
    val reference_id: String,
    val registration_process_id: String,
    val state: TopupCreditCardState? = null,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
