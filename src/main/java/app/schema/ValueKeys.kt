/*
 * Builds single-entry Moshi JsonReader.Options, so selectName gives 0 for value and -1 otherwise.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ValueKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "value"
    )
}
