package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

/**
 * Six names in ascending order; valid_from precedes valid_to alphabetically.
 */
object OfferKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "description",
        "image",
        "terms_link",
        "title",
        "valid_from",
        "valid_to"
    )
}
