package offers.json

import keys.KeySet

/**
 * Key names stay in alphabetical order; keep new ones sorted.
 */
internal object TransactionKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("amount", "brand", "category", "description", "timestamp")
}
