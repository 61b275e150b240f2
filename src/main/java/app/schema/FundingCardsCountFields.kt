package app.schema

import json.JsonReader2

/** app schema fields */
internal val FundingCardsCountFields = { JsonReader2.Options.of("funding_cards_count") }
