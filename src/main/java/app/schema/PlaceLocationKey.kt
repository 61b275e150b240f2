/*
 * Moshi options with the single name location, matched at index 0.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PlaceLocationKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("location")
}
