/*
 * Points balance snapshot with BigDecimal amounts; every property, even the transaction list and
 * extra-field map, may be null.
 */
package app.model

import java.math.BigDecimal
import offers.json.JsonValue

data class PointsBalance(
    val currentBalance: BigDecimal?,
    val expiringAmount: BigDecimal?,
    val expiringDate: DateTime?,
    val lifetimeBalance: BigDecimal?,
    val spec: PointsBalanceSpec?,
    val transactions: List<PointsBalanceTransaction>?,
    val unknownFields: Map<String, JsonValue>?
)
