package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val OfferFields = { JsonReader.Options.of("activateable_from", "activateable_to", "description", "merchants", "product_image", "sort_key", "subtitle", "tags", "terms", "title", "visible_from", "visible_to") }
