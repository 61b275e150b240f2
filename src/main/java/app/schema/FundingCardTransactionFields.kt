package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val FundingCardTransactionFields = { JsonReader.Options.of("amount", "brand", "category", "description", "funding_card", "state", "timestamp") }
