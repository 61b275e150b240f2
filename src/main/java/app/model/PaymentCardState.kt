/*
 * Holds a nullable PaymentCardStateCode with a nullable map of JSON values.
 */
package app.model

import offers.json.JsonValue

data class PaymentCardState(
    val code: PaymentCardStateCode?,
    val unknownFields: Map<String, JsonValue>?,
)
