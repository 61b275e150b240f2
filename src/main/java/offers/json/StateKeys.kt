package offers.json

import keys.KeySet

/**
 * Public, unlike the other key objects here; IdentityKeys also lists "state".
 */
object StateKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("state")
}
