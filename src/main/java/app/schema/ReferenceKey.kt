/*
 * Moshi options with one name, reference, found at index 0.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ReferenceKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("reference")
}
