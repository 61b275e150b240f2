package app.model

import app.schema.JsonValue
import java.math.BigDecimal

/**
 * Both bounds default to null and unknownFields defaults to an empty map.
 */
data class Range(
  val max: BigDecimal? = null,
  val min: BigDecimal? = null,
  val unknownFields: Map<String, JsonValue> = emptyMap()
)
