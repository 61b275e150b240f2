/*
 * Single-name Moshi options in which location selects 0 and other keys -1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object LocationKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("location")
}
