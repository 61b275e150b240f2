/*
 * Records one entry in a balance's history: its date, BigDecimal delta, description and optional
 * turnover text.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue
import java.math.BigDecimal

data class PointsBalanceTransaction(
    val date: de.belnoza.data.dtos.DateTime,
    val delta: BigDecimal,
    val description: String,
    val turnover: String?= null,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
