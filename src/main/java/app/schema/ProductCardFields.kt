package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val ProductCardFields = { JsonReader.Options.of("analytics", "denomination", "expiration_date", "interactable_elements_color_scheme", "logo", "logo_color_scheme", "product_name") }
