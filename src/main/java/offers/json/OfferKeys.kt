package offers.json

import keys.KeySet

/**
 * Key names stay in alphabetical order; add new ones in place.
 */
internal object OfferKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of(
    "analytics", "denomination", "expiration_date", "interactable_elements_color_scheme", "logo",
    "logo_color_scheme", "product_name", "redemption_details", "terms_link", "terms_text",
  )
}
