package offers.json

import keys.KeySet

/**
 * Typed Any?, so callers cast before using the returned key set.
 */
internal object BrandProductKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("brand_id", "product_id")
}
