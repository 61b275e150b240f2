package app.schema

import json.JsonReader2

/** app schema fields */
internal val FundingCardTransactionFields = { JsonReader2.Options.of("amount", "brand", "category", "description", "funding_card", "state", "timestamp") }
