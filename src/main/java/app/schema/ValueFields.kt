package app.schema

import com.squareup.moshi.JsonReader

/** app schema fields */
internal val ValueFields = { JsonReader.Options.of("value") }
