/*
 * Moshi options holding only usages, matched at index 0.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object UsageKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("usages")
}
