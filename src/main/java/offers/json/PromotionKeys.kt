/*
 * Builds Moshi reader options for fifteen promotion keys. selectName returns each key's position
 * in this list, so reordering the keys changes their indices.
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object PromotionKeys : () -> Any? {
  /**
   * Each call builds a new Options instance, and variants is index 14.
   */
  override fun invoke(): Any? = JsonReader.Options.of(
    "advertisement_slogan_anonymous", "advertisement_slogan_registered", "analytics",
    "interactable_elements_color_scheme", "logo", "logo_color_scheme", "product_description",
    "product_name", "redemption_information", "redemption_possibilities", "regions", "special_placements",
    "terms_link", "terms_text", "variants",
  )
}
