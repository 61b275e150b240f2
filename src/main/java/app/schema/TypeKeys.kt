/*
 * Builds single-entry Moshi JsonReader.Options, so selectName returns 0 for type and -1 otherwise.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object TypeKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "type"
    )
}
