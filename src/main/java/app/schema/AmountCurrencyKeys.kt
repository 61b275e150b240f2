/*
 * Moshi names for amount and currency, which selectName reports as 0 and 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object AmountCurrencyKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("amount", "currency")
}
