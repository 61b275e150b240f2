/*
 * Builds Moshi JsonReader.Options mapping color_scheme, name and sort_priority to indices 0, 1 and
 * 2.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ColorSchemeKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "color_scheme",
        "name",
        "sort_priority"
    )
}
