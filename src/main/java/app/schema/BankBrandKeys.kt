/*
 * Moshi options in which bank_identification_numbers maps to 0, brand_reference to 1 and other
 * keys to -1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object BankBrandKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("bank_identification_numbers", "brand_reference")
}
