package offers.json

import keys.KeySet

/**
 * Typed Any?, so callers cast before using the returned key set.
 */
internal object VerificationKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("personal_data", "verification_state")
}
