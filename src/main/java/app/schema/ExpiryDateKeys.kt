package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * month before year, matching alphabetical order; keep sorting when extending.
 */
object ExpiryDateKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "month",
        "year"
    )
}
