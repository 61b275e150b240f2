/*
 * Builds one-name Moshi JsonReader.Options, so selectName yields 0 for identifier and -1
 * otherwise.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object IdentifierKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of("identifier")
}
