/*
 * Creates Moshi JsonReader.Options mapping date, delta, description and turnover to indices 0
 * through 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object TurnoverKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "date",
        "delta",
        "description",
        "turnover"
    )
}
