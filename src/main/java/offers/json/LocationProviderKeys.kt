package offers.json

import keys.KeySet

/**
 * Key names stay in alphabetical order; keep new ones sorted.
 */
internal object LocationProviderKeys : () -> Any? {
  override fun invoke(): Any? = KeySet.of("id", "location_provider_id", "logo_url", "name")
}
