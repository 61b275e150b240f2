/*
 * Wraps a date-time kept as a raw string, plus unknown fields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class DateTime(
    val value: String,

    val unknownFields: Map<String, UnknownValue> = mapOf())
