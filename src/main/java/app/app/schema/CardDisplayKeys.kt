package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Ten keys, alphabetical; "logo" precedes "logo_color_scheme" because a prefix sorts first.
 */
object CardDisplayKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader2.KeyOptions.keys(
            "analytics",
            "denomination",
            "expiration_date",
            "interactable_elements_color_scheme",
            "logo",
            "logo_color_scheme",
            "product_name",
            "redemption_details",
            "terms_link",
            "terms_text",
        )
}
