/*
 * Two-entry Moshi options, with image first at 0 and then name at 1.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ImageNameKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("image", "name")
}
