/*
 * Holds a date as separate BigInteger day, month and year, plus unknown fields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

import java.math.BigInteger

data class Date(
    val day: BigInteger,
    val month: BigInteger,
    val year: BigInteger,

    val unknownFields: Map<String, UnknownValue> = mapOf())
