/*
 * Returns Moshi JsonReader.Options in which selectName gives 0 for configuration, 1 for state and
 * -1 otherwise.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ConfigurationStateKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "configuration",
        "state"
    )
}
