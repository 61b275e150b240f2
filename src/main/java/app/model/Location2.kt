/*
 * Holds nullable BigDecimal lat/lng, accuracy and delay, with a geohash and a timestamp; only the
 * JSON value map must be given.
 */
package app.model

import java.math.BigDecimal
import offers.json.JsonValue

data class Location2(
    val accuracy: BigDecimal?,
    val delay: BigDecimal?,
    val geohash: String?,
    val lat: BigDecimal?,
    val lng: BigDecimal?,
    val timestamp: Timestamp?,
    val unknownFields: Map<String, JsonValue>,
)
