package offers.json

import keys.KeySet

/**
 * Typed Any?, so callers cast before using the returned key set.
 */
internal object LimitKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("minimum_amount", "multiplier")
}
