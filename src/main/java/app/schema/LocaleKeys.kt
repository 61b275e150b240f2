package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * language_code, region_code, script_code: sorted by their leading word.
 */
object LocaleKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "language_code",
        "region_code",
        "script_code"
    )
}
