package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val TypeFields = { JsonReader.Options.of("type") }
