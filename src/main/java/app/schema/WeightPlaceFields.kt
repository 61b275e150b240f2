package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val WeightPlaceFields = { JsonReader.Options.of("place", "weight") }
