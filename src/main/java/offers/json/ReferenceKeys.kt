package offers.json

import keys.KeySet

/**
 * Single key; a new KeySet.of call runs on every invoke.
 */
internal object ReferenceKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("reference")
}
