/*
 * Circular area given by centre coordinates and radius_meter, kept as exact BigDecimal values.
 */
package app.model

import app.schema.JsonValue
import java.math.BigDecimal

data class LoyaltyGalteVexCampaignGeofence(
    val latitude: BigDecimal?,
    val longitude: BigDecimal?,
    val radius_meter: BigDecimal?,
    val unknownFields: Map<String, JsonValue>?,
)
