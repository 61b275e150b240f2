/*
 * Builds Moshi JsonReader.Options mapping language_code, region_code and script_code to indices 0,
 * 1 and 2.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object LocaleKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "language_code",
        "region_code",
        "script_code"
    )
}
