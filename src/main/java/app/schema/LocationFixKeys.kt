/*
 * Builds Moshi JsonReader.Options for six location fix names, indexed in list order from accuracy
 * at 0 to timestamp at 5.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object LocationFixKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "accuracy",
        "delay",
        "geohash",
        "lat",
        "lng",
        "timestamp"
    )
}
