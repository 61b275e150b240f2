package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Thirteen card names, ascending; reveal_button_text falls between placements and
 * terms_and_conditions.
 */
object PlacementCardKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "analytics",
        "code",
        "color_scheme",
        "description",
        "image",
        "issuer",
        "location_notifications",
        "placements",
        "reveal_button_text",
        "terms_and_conditions",
        "title",
        "validity",
        "visibility"
    )
}
