/*
 * Phone number as calling code plus national number; unrecognised fields go to unknownFields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PhoneNumber(
    val country_calling_code: String,
    val national_number: String,
    val unknownFields: Map<String, UnknownValue> = mapOf(),
)
