/*
 * Describes an offer placement by optional image, place and weight, plus unrecognized JSON fields.
 */
package app.model

import java.math.BigDecimal
import offers.json.JsonValue

data class OfferPlacement(
    val image: OfferImage?,
    val place: String?,
    val weight: BigDecimal?,
    val unknownFields: Map<String, JsonValue>?
)
