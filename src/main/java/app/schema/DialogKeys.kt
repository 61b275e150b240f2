package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Five dialog field names in sorted order, so title comes last.
 */
object DialogKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "accept_button_title",
        "dismiss_button_title",
        "illustration",
        "message",
        "title"
    )
}
