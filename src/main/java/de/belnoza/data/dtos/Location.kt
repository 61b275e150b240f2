/*
 * Stores a position with BigDecimal values; only lat and lng are required, the rest default to
 * null.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue
import java.math.BigDecimal

data class Location(
    val accuracy: BigDecimal? = null,
    val delay: BigDecimal? = null,
    val geohash: String? = null,
    val lat: BigDecimal,
    val lng: BigDecimal,
    val unknownFields: Map<String,UnknownValue> = emptyMap(),
)
