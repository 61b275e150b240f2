package app.schema

import json.JsonReader2

/** app schema fields */
internal val PlacementFields = { JsonReader2.Options.of("color_scheme", "description", "form_url", "logo", "loyalty_card_provider_reference", "placements", "targeting") }
