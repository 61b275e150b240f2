package app.schema

import json.JsonReader2

/** app schema fields */
internal val ProductCardFields = { JsonReader2.Options.of("analytics", "denomination", "expiration_date", "interactable_elements_color_scheme", "logo", "logo_color_scheme", "product_name") }
