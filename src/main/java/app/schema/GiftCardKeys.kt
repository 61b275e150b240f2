package app.schema

import json.JsonReader2
import kotlin.jvm.internal.Lambda

object GiftCardKeys : Lambda<JsonReader2.Keys>(0), () -> JsonReader2.Keys {
    /**
     * Eleven names, ascending; terms_accepted ends the list since it sorts alphabetically after
     * state.
     */
    override fun invoke(): JsonReader2.Keys = JsonReader2.Keys.of(
        "additional_funding_card_details",
        "authentication_url",
        "creation_timestamp",
        "funding_card",
        "gift_card",
        "product_reference",
        "product_snapshot",
        "product_variant",
        "recipient",
        "state",
        "terms_accepted"
    )
}
