/*
 * Creates Moshi JsonReader.Options mapping identity, name and source to indices 0, 1 and 2.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object IdentitySourceKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "identity",
        "name",
        "source"
    )
}
