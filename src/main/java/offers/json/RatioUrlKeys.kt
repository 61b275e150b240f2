package offers.json

import keys.KeySet

/**
 * Typed Any?, so callers cast before using the returned key set.
 */
internal object RatioUrlKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("ratio", "url_high", "url_low", "url_medium")
}
