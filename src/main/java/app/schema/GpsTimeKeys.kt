/*
 * Moshi options matching gps_location at index 0 and time at 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object GpsTimeKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("gps_location", "time")
}
