/*
 * Builds Moshi JsonReader.Options where color_on_primary selects index 0 and color_primary selects
 * index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PrimaryColorKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "color_on_primary",
        "color_primary"
    )
}
