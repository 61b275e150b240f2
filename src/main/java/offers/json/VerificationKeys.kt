/*
 * Builds Moshi reader options matching personal_data at index 0 and verification_state at index 1.
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object VerificationKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of("personal_data", "verification_state")
}
