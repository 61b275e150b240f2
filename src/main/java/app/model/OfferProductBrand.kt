/*
 * Holds a product brand's logo URL and provider id, both defaulting to null, with unknownFields
 * defaulting to an empty map.
 */
package app.model

import offers.json.JsonValue

data class OfferProductBrand(
  val logoUrl: String? = null,
  val providerId: String? = null,
  val unknownFields: Map<String, JsonValue> = emptyMap()
) {
  override fun toString(): String =
    "OfferProductBrand(logo_url=$logoUrl, provider_id=$providerId, unknownFields=$unknownFields)"
}
