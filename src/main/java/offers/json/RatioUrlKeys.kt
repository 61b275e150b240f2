/*
 * Builds Moshi reader options for four image keys, indexed 0 (ratio) through 3 (url_medium).
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object RatioUrlKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of("ratio", "url_high", "url_low", "url_medium")
}
