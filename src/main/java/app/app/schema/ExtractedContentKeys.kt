package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Four keys in alphabetical order; keys(...) is called on each invoke.
 */
object ExtractedContentKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() = JsonReader2.KeyOptions.keys("content", "extracted_date", "sort_key", "tracking_id")
}
