package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val LocationTimeFields = { JsonReader.Options.of("gps_location", "time") }
