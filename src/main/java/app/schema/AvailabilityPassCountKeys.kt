/*
 * Returns Moshi options where is_available selects index 0 and passes_count index 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object AvailabilityPassCountKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("is_available", "passes_count")
}
