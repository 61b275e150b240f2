/*
 * Returns Moshi JsonReader.Options mapping disclaimer_text_override to index 0 and
 * introduction_text_override to index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object TextOverrideKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "disclaimer_text_override",
        "introduction_text_override"
    )
}
