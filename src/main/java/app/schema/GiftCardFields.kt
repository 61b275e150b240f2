package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val GiftCardFields = { JsonReader.Options.of("gift_cards_count", "is_available") }
