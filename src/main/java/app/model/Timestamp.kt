/*
 * Wraps a single Long value together with any unmatched JSON fields, which default to none.
 */
package app.model

import offers.json.JsonValue

data class Timestamp(
  val value: Long,
  val unknownFields: Map<String, JsonValue> = emptyMap()
)
