/*
 * Holds an optional hotspot position as exact BigDecimal x and y values.
 */
package app.model

import java.math.BigDecimal
import offers.json.JsonValue

data class LeafletOfferPageHotspotPosition(
    val pos_x: BigDecimal?,
    val pos_y: BigDecimal?,
    val unknownFields: Map<String, JsonValue>?,
)
