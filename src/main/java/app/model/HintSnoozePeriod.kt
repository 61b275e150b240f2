/*
 * Holds optional seconds and sessions counts plus unrecognized JSON fields.
 */
package app.model

import app.schema.JsonValue

data class HintSnoozePeriod(
  val seconds: Long? = null,
  val sessions: Long? = null,
  val unknownFields: Map<String, JsonValue> = emptyMap()
)
