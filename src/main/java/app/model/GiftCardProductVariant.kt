/*
 * Groups a variant's denomination, price and identifier with extra JSON values, and every field is
 * nullable.
 */
package app.model

import offers.json.JsonValue

data class GiftCardProductVariant(
    val denomination: Money?,
    val identifier: String?,
    val price: Money?,
    val unknownFields: Map<String, JsonValue>?
)
