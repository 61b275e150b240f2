/*
 * Pairs a tracking action with its URL, both nullable, plus any unmapped JSON fields.
 */
package app.model

import offers.json.JsonValue

data class OfferTrackingPixel(
    val action: OfferTrackingAction?,
    val url: String?,
    val unknownFields: Map<String, JsonValue>?
)
