/*
 * Builds Moshi JsonReader.Options where opened selects index 0 and revealed selects index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object RevealStateKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "opened",
        "revealed"
    )
}
