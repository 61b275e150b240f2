package offers.json

import keys.KeySet

/**
 * Key names stay in alphabetical order; add new ones in place.
 */
internal object CardKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of(
    "analytics", "color_scheme", "issuer", "location_notifications", "pages", "placements",
    "title", "validity", "visibility",
  )
}
