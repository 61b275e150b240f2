/*
 * Builds Moshi reader options for four location provider keys, indexed 0 (id) through 3 (name).
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object LocationProviderKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of("id", "location_provider_id", "logo_url", "name")
}
