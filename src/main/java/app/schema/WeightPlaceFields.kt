package app.schema

import json.JsonReader2

/** app schema fields */
internal val WeightPlaceFields = { JsonReader2.Options.of("place", "weight") }
