package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val AvailabilityFields = { JsonReader.Options.of("is_available", "is_enabled") }
