/*
 * Returns Moshi JsonReader.Options where name is index 0 and visual is index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object NameVisualKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "name",
        "visual"
    )
}
