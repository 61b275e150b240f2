/*
 * Builds Moshi JsonReader.Options where content selects index 0 and format selects index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ContentFormatKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "content",
        "format"
    )
}
