package app.model

import app.schema.JsonValue
import java.math.BigDecimal

/**
 * A location.
 *
 * @param accuracy The accuracy of the geographical location.
 * @param delay The delay at the time the location was determined.
 * @param geohash The geohash of the location.
 * @param lat The latitude of the geographical location.
 * @param lng The longitude of the geographical location.
 * @param timestamp The timestamp when the location was determined.
 */
data class Location(
	val accuracy: BigDecimal?,
	val delay: BigDecimal?,
	val geohash: String?,
	val lat: BigDecimal?,
	val lng: BigDecimal?,
	val timestamp: Timestamp?,
	val unknownFields: Map<String, JsonValue>,
)
