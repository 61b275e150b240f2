package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val FundingCardsCountFields = { JsonReader.Options.of("funding_cards_count") }
