package app.schema

import json.JsonReader2

/** app schema fields */
internal val LoyaltyCountFields = { JsonReader2.Options.of("loyalty_card_usages_count", "loyalty_cards_count") }
