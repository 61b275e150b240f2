package app.schema

import json.JsonReader2

/** app schema fields */
internal val OfferFields = { JsonReader2.Options.of("activateable_from", "activateable_to", "description", "merchants", "product_image", "sort_key", "subtitle", "tags", "terms", "title", "visible_from", "visible_to") }
