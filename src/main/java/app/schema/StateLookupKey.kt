/*
 * Builds fresh one-entry Moshi options on each invoke, matching state at 0.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object StateLookupKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("state")
}
