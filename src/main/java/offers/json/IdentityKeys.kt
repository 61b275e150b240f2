package offers.json

import keys.KeySet

/**
 * Shares "state" with StateKeys; names stay in alphabetical order.
 */
internal object IdentityKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("document_verification_process_identifier", "state")
}
