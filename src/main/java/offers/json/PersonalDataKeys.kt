package offers.json

import keys.KeySet

/**
 * Key names stay in alphabetical order; keep new ones sorted.
 */
internal object PersonalDataKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("address", "date_of_birth", "firstname", "lastname", "middlename")
}
