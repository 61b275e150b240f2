/*
 * Moshi options with ratio at 0, url_high at 1, url_low at 2 and url_medium at 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ImageRatioUrlKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("ratio", "url_high", "url_low", "url_medium")
}
