/*
 * Creates single-entry Moshi JsonReader.Options, so selectName yields 0 for opened only.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object OpenedKeys2 : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of("opened")
}
