/*
 * Builds Moshi reader options matching maximum_amount at index 0 and timeframe_days at index 1.
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object AmountLimitKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of("maximum_amount", "timeframe_days")
}
