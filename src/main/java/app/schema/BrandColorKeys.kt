package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * brand_color precedes its longer _on_black and _on_white forms by prefix ordering.
 */
object BrandColorKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "brand_color",
        "brand_color_on_black",
        "brand_color_on_white",
        "contrast_color",
        "logo_reference"
    )
}
