package app.model

import java.math.BigDecimal
import offers.json.JsonValue

/**
 * Every field is nullable, so check the coordinates and radius before using the fence.
 */
data class OfferLocationNotificationTriggerFence(
    /* Fence ID */
    val id: String?,
    /* Latitude point */
    val latitude: BigDecimal?,
    /* Longitude point */
    val longitude: BigDecimal?,
    /* Radius around point in meters */
    val radius_meter: BigDecimal?,
    val unknownFields: Map<String, JsonValue>?
)
