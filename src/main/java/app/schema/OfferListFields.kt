package app.schema

import json.JsonReader2

/** app schema fields */
internal val OfferListFields = { JsonReader2.Options.of("offerlist") }
