/*
 * Returns a new Moshi JsonReader.Options over eleven names on every invoke call; selectName gives
 * additional_funding_card_details 0, state 9 and terms_accepted 10, and inserting a name shifts
 * every later index.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object GiftCardKeys : Lambda<JsonReader.Options>(0), () -> JsonReader.Options {
    override fun invoke(): JsonReader.Options = JsonReader.Options.of(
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
