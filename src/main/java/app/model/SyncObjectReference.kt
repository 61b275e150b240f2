/*
 * Refers to a synced object by a required identifier and keeps unmatched JSON fields.
 */
package app.model

import app.schema.JsonValue

data class SyncObjectReference(
  val identifier: String,

  val unknownFields: Map<String, JsonValue> = emptyMap()
)
