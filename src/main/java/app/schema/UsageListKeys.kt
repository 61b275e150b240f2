/*
 * Returns new one-entry Moshi options on each invoke, with usages at 0.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object UsageListKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("usages")
}
