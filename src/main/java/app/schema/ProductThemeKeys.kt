package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * logo precedes logo_color_scheme as its prefix; product_name comes last.
 */
object ProductThemeKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "interactable_elements_color_scheme",
        "logo",
        "logo_color_scheme",
        "product_name"
    )
}
