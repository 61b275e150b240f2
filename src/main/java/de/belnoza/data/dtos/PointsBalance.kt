/*
 * Describes one points balance by its spec and current_balance, with optional expiry, lifetime and
 * transaction fields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue
import java.math.BigDecimal

/**
 * Each optional field defaults to null, so a balance can be built with only current_balance and
 * spec.
 */
data class PointsBalance(
    val current_balance: BigDecimal,
    val expiring_amount: BigDecimal?= null,
    val expiring_date: de.belnoza.data.dtos.DateTime?= null,
    val lifetime_balance: BigDecimal?= null,
    val spec: de.belnoza.data.dtos.PointsBalanceSpec,
    val transactions: List<de.belnoza.data.dtos.PointsBalanceTransaction>?= null,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
