/*
 * Builds Moshi reader options matching the single key reference, at index 0.
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object ReferenceKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of("reference")
}
