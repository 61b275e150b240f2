/*
 * Pairs a required name with JSON fields not otherwise mapped.
 */
package app.model

import app.schema.JsonValue

data class LoyaltyCardCustomProvider(
  val name: String,
  val unknownFields: Map<String, JsonValue>
)
