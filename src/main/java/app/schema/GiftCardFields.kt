package app.schema

import json.JsonReader2

/** app schema fields */
internal val GiftCardFields = { JsonReader2.Options.of("gift_cards_count", "is_available") }
