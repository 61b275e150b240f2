/*
 * Single-name Moshi options in which url selects index 0.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object UrlKey : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("url")
}
