/*
 * Builds Moshi reader options for nine card keys, where selectName returns positions 0 (analytics)
 * through 8 (visibility).
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object CardKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of(
    "analytics", "color_scheme", "issuer", "location_notifications", "pages", "placements",
    "title", "validity", "visibility",
  )
}
