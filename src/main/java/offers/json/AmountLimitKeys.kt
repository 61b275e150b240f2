package offers.json

import keys.KeySet

/**
 * Typed Any?, so callers cast before using the returned key set.
 */
internal object AmountLimitKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("maximum_amount", "timeframe_days")
}
