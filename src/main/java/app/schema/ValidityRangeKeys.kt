/*
 * Returns Moshi JsonReader.Options where from selects index 0 and until selects index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ValidityRangeKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "from",
        "until"
    )
}
