package app.model

import app.schema.JsonValue

/**
 * A date-time formatted string.
 */
data class DateTime(
  val value: String,
  val unknownFields: Map<String, JsonValue>
)
