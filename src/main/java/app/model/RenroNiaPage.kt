/*
 * Every field is nullable and has no default, so callers must pass each one, including
 * unknownFields.
 */
package app.model

import app.schema.JsonValue

data class RenroNiaPage(
  val analytics: OfferPageAnalytics?,
  val button: RenroNiaPageButton?,
  val image: OfferImage?,
  val title: String?,

  val unknownFields: Map<String, JsonValue>?
)
