package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * limits before terms; keep alphabetical order when adding names.
 */
object LimitsTermsKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "limits",
        "terms"
    )
}
