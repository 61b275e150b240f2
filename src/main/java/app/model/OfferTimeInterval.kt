/*
 * Pairs an optional start and end time with extra JSON fields.
 */
package app.model

import offers.json.JsonValue

data class OfferTimeInterval(
    val from: DateTime?,
    val until: DateTime?,
    val unknownFields: Map<String, JsonValue>,
)
