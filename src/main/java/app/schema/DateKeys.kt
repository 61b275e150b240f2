package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * day, month, year are alphabetical; keep that order when adding names.
 */
object DateKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "day",
        "month",
        "year"
    )
}
