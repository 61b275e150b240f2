/*
 * Builds Moshi reader options matching the single key state, at index 0.
 */
package offers.json

import com.squareup.moshi.JsonReader

object StateKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of("state")
}
