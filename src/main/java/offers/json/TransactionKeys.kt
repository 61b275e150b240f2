/*
 * Builds Moshi reader options for five transaction keys, indexed 0 (amount) through 4 (timestamp).
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object TransactionKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of("amount", "brand", "category", "description", "timestamp")
}
