/*
 * Creates one-name Moshi JsonReader.Options, so selectName yields 0 for uri only.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object UriKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of("uri")
}
