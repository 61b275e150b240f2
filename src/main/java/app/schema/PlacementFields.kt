package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val PlacementFields = { JsonReader.Options.of("color_scheme", "description", "form_url", "logo", "loyalty_card_provider_reference", "placements", "targeting") }
