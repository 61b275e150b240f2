/*
 * Moshi options with content at 0, extracted_date at 1, sort_key at 2 and tracking_id at 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ExtractedContentKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader.Options.of("content", "extracted_date", "sort_key", "tracking_id")
}
