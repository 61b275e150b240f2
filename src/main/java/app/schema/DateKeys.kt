/*
 * Builds Moshi JsonReader.Options mapping day, month and year to indices 0, 1 and 2.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object DateKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "day",
        "month",
        "year"
    )
}
