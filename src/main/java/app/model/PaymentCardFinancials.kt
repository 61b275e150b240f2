/*
 * Groups an optional balance snapshot with its last_updated DateTime and a JSON map.
 */
package app.model

import offers.json.JsonValue

data class PaymentCardFinancials(
    val balances: PaymentCardBalance?,
    val last_updated: DateTime?,
    val unknownFields: Map<String, JsonValue>?,
)
