package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val GeoFenceFields = { JsonReader.Options.of("latitude", "longitude", "radius_meter") }
