/*
 * Builds Moshi reader options for ten offer keys, where selectName returns positions 0 (analytics)
 * through 9 (terms_text).
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object OfferKeys : () -> Any? {
  /**
   * Each call builds a fresh Options instance.
   */
  override fun invoke(): Any? = JsonReader.Options.of(
    "analytics", "denomination", "expiration_date", "interactable_elements_color_scheme", "logo",
    "logo_color_scheme", "product_name", "redemption_details", "terms_link", "terms_text",
  )
}
