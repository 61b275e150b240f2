package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Only code here; the single-name list keeps the shared layout.
 */
object RedemptionCodeKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "code"
    )
}
