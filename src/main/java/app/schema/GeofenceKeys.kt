/*
 * Builds Moshi JsonReader.Options where id, latitude, longitude and radius_meter select indices 0
 * to 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object GeofenceKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
        "id",
        "latitude",
        "longitude",
        "radius_meter"
    )
}
