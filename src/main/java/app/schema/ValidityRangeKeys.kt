package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * from before until, as plain alphabetical order places them.
 */
object ValidityRangeKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "from",
        "until"
    )
}
