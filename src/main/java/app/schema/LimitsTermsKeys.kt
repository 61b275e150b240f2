/*
 * Returns Moshi JsonReader.Options where limits selects index 0 and terms selects index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object LimitsTermsKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "limits",
        "terms"
    )
}
