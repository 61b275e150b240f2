package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val LoyaltyCountFields = { JsonReader.Options.of("loyalty_card_usages_count", "loyalty_cards_count") }
