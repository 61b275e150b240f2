package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val GpsLocationTimeFields = { JsonReader.Options.of("gps_location", "time") }
