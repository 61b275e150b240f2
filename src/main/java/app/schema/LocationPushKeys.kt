/*
 * Moshi options matching location at index 0 and push at 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object LocationPushKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("location", "push")
}
