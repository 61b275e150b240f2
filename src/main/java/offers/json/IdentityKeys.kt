/*
 * Builds Moshi reader options matching document_verification_process_identifier at index 0 and
 * state at index 1.
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object IdentityKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of("document_verification_process_identifier", "state")
}
