/*
 * Holds nullable available and blocked Money amounts plus an optional JSON map.
 */
package app.model

import offers.json.JsonValue

data class PaymentCardBalance(
    val available_balance: Money?,
    val blocked_balance: Money?,
    val unknownFields: Map<String, JsonValue>?,
)
