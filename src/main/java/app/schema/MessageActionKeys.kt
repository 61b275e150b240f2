package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Nine names, ascending; snooze_period and style fall between priority and targeting.
 */
object MessageActionKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "action",
        "analytics",
        "content",
        "placement",
        "priority",
        "snooze_period",
        "style",
        "targeting",
        "type"
    )
}
